/*
 * Array adapter that shows each label beside its icon in rows inflated from R.layout.rowlayout,
 * and reuses recycled rows through a RowViewHolder stored as the row's tag.
 */
package com.belsavan.apps.PicassoMirror;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public final class IconRowAdapter extends ArrayAdapter
{
     private final Activity activity;
     private final String[] labels;
     /**
      * Matched to labels by index; the row count comes from labels, so icons needs at least as
      * many entries.
      */
     private final int[] icons;

     public IconRowAdapter(Activity context, String[] labels, int[] icons) 
     {
       super(context, R.layout.rowlayout, labels);
       this.activity = context;
       this.labels = labels;
       this.icons = icons;
     }
     
     public final View getView(int position, View convertView, ViewGroup parent) 
     {
       RowViewHolder viewHolder;

       // Check if the row item is null
       if (convertView == null) 
       {
         LayoutInflater inflater = activity.getLayoutInflater();
         // With a null parent the attach flag has no effect, and the inflated row root is
         // returned.
         convertView = inflater.inflate(R.layout.rowlayout, null, true);
         viewHolder = new RowViewHolder();
         viewHolder.label = (TextView) convertView.findViewById(R.id.label_tv);
         viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon_iv);
         // Later calls read this tag and skip the findViewById lookups.
         convertView.setTag(viewHolder);
       } 
       else 
       {
         // ViewHolder pattern - reuses the views looked up when the row was created
         viewHolder = (RowViewHolder) convertView.getTag();
       }
       viewHolder.label.setText(labels[position]);
       viewHolder.icon.setImageResource(icons[position]);
       return convertView;
     }
   }
