package com.valnofen.mutludler;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Rows of the song list: title, subtitle and the image named by the row's key. The item at a
 * position is its title. Resource names are lower case, so the key is lowered to find its image.
 */
public class MyListAdapter extends ArrayAdapter<String> {

    private final Activity context;
    private final String[] maintitle;
    private final String[] subtitle;
    private final String[] imgid;

    public MyListAdapter(Activity context, String[] maintitle, String[] subtitle, String[] imgid) {
        super(context, R.layout.mylist, maintitle);
        this.context = context;
        this.maintitle = maintitle;
        this.subtitle = subtitle;
        this.imgid = imgid;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = context.getLayoutInflater().inflate(R.layout.mylist, parent, false);
        }
        TextView titleText = view.findViewById(R.id.title);
        TextView subtitleText = view.findViewById(R.id.subtitle);
        ImageView imageView = view.findViewById(R.id.icon);

        titleText.setText(maintitle[position]);
        subtitleText.setText(subtitle[position]);
        imageView.setImageResource(context.getResources().getIdentifier(
                imgid[position].toLowerCase(), "drawable", context.getPackageName()));
        return view;
    }
}
