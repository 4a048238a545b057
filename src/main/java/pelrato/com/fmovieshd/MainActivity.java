/*
 * Builds the home menu: it records the display's pixel size in CGlobal's static width and height,
 * pairs the menu_names and menu_cates string arrays by index into rows, and on a tap starts
 * CateActivity with that row's category word under the "cate" extra.
 */
package pelrato.com.fmovieshd;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import pelrato.com.fmovieshd.AdapterCustom.AdapterMenu;
import pelrato.com.fmovieshd.Model.CGlobal;
import pelrato.com.fmovieshd.Model.ItemMenu5s;
import pelrato.com.fmovieshd.PageActivity.CateActivity;

/**
 * Home menu. It stores the screen size for the grid screens and lists the movie categories; a tap
 * opens that category's grid.
 */
public class MainActivity extends AppCompatActivity {
    ListView listView;
    /**
     * Filled in the same order the adapter shows it, so a clicked position indexes it directly.
     */
    List<ItemMenu5s> itemMenu5ses;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Written before any category grid can open, which is why later screens can read them;
        // they hold pixels, not dp.
        CGlobal.width = displayMetrics.widthPixels;
        CGlobal.height = displayMetrics.heightPixels;
        String[] names = getResources().getStringArray(R.array.menu_names);
        String[] cates = getResources().getStringArray(R.array.menu_cates);
        itemMenu5ses = new ArrayList<>();
        // The loop runs over names, so menu_cates needs at least as many entries as menu_names;
        // extra categories are never shown.
        for (int i = 0; i < names.length; i++) {
            itemMenu5ses.add(new ItemMenu5s(names[i], cates[i]));
        }
        listView = findViewById(R.id.listMenu);
        listView.setAdapter(new AdapterMenu(itemMenu5ses, this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), CateActivity.class);
                // The row's category word is sent, not its shown name.
                intent.putExtra("cate", itemMenu5ses.get(position).getCate());
                startActivity(intent);
            }
        });
    }
}
