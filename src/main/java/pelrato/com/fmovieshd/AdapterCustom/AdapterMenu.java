/*
 * Binds a list of ItemMenu5s to list rows, showing each item's name in the text view of the
 * item_menu layout. The adapter keeps the caller's list object itself, so a caller that changes
 * that list must call notifyDataSetChanged for the rows to follow.
 */
package pelrato.com.fmovieshd.AdapterCustom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pelrato.com.fmovieshd.Model.ItemMenu5s;
import pelrato.com.fmovieshd.R;

public class AdapterMenu extends BaseAdapter {
    List<ItemMenu5s> itemMenu5ses;
    Context context;
    /**
     * Created lazily on the first getView call from the stored context, then reused for every
     * later row.
     */
    LayoutInflater layoutInflater = null;

    public AdapterMenu(List<ItemMenu5s> itemMenu5ses, Context context) {
        this.itemMenu5ses = itemMenu5ses;
        this.context = context;
    }

    @Override
    public int getCount() {
        return itemMenu5ses.size();
    }

    @Override
    public Object getItem(int position) {
        return itemMenu5ses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(context);
        }
        if (convertView == null) {
            // A recycled row already has the layout, so inflation happens only when the list
            // offers no view to reuse.
            convertView = layoutInflater.inflate(R.layout.item_menu, null);
        }
        TextView tv_name = convertView.findViewById(R.id.text_menu);
        ItemMenu5s itemMenu5s = itemMenu5ses.get(position);
        tv_name.setText(itemMenu5s.getName());
        return convertView;
    }
}
