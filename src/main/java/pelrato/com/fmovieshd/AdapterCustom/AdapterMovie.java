/*
 * Binds MovieItem objects to grid cells, each holding a title and a poster image loaded from the
 * item's image URL. Cell sizes come from CGlobal.width, using the same 720 threshold that
 * CateActivity uses to pick 3 or 4 columns. The caller's list is held directly, so rows appended
 * to it appear after notifyDataSetChanged.
 */
package pelrato.com.fmovieshd.AdapterCustom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import pelrato.com.fmovieshd.Model.CGlobal;
import pelrato.com.fmovieshd.Model.MovieItem;
import pelrato.com.fmovieshd.R;

public class AdapterMovie extends BaseAdapter {
    List<MovieItem> movieItems;
    Context context;
    LayoutInflater layoutInflater = null;

    public AdapterMovie(List<MovieItem> movieItems, Context context) {
        this.movieItems = movieItems;
        this.context = context;
    }

    @Override
    public int getCount() {
        return movieItems.size();
    }

    @Override
    public Object getItem(int position) {
        return movieItems.get(position);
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
            convertView = layoutInflater.inflate(R.layout.item_movie, null);
        }
        TextView tv_name = convertView.findViewById(R.id.item_listview_movies_name);
        ImageView img = convertView.findViewById(R.id.item_listview_movies_image);
        // For widths from 100 to 720 a cell is a third of the width, otherwise a quarter. Example:
        // width 720 gives an image of 225 by 190 and a title of 225 by 100. Width 1080 gives 255
        // by 220 and 255 by 100.
        if (CGlobal.width >= 100 && CGlobal.width <= 720) {
            img.setLayoutParams(new LinearLayout.LayoutParams((CGlobal.width / 3) - 15, (CGlobal.width / 3) - 50));
            tv_name.setLayoutParams(new LinearLayout.LayoutParams((CGlobal.width / 3) - 15, 100));
        } else {
            img.setLayoutParams(new LinearLayout.LayoutParams((CGlobal.width / 4) - 15, (CGlobal.width / 4) - 50));
            tv_name.setLayoutParams(new LinearLayout.LayoutParams((CGlobal.width / 4) - 15, 100));
        }

        // Sizes are reset on every call, even for a recycled cell, so each cell matches the
        // current CGlobal.width.
        MovieItem movieItem = movieItems.get(position);
        tv_name.setText(movieItem.getName());
        // Picasso fetches the poster asynchronously and sets it on img when it arrives, so the
        // title shows before the image.
        Picasso.with(context).load(movieItem.getImage()).into(img);
        return convertView;
    }
}
