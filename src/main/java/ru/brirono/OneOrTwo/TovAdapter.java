/*
 * Shows a list of Tovar items as rows built from item_prod, reusing rows through a ViewHolder
 * stored in each view's tag. getView fills a row from the item at its position and wires the row's
 * delete control to remove that item and redraw. The list is the one passed to the constructor, so
 * removals also change the caller's list.
 */
package ru.brirono.OneOrTwo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TovAdapter extends BaseAdapter {

    Context context;
    LayoutInflater lInflater;
    ArrayList<Tovar> objects;
    int best = 0;

    public TovAdapter(Context context, ArrayList<Tovar> tovars) {
        this.context = context;
        objects = tovars;
        lInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    // кол-во элементов
    @Override
    public int getCount() {
        return objects.size();
    }

    // элемент по позиции
    @Override
    public Object getItem(int position) {
        return objects.get(position);
    }

    // id по позиции
    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids shift when an item is removed.
        return position;
    }

    // пункт списка
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // используем созданные, но не используемые view
        View view = convertView;
        ViewHolder holder;
        // A row is inflated only when no recycled view is given. Otherwise the holder in its tag
        // supplies the child views without another lookup.
        if (view == null) {
            view = lInflater.inflate(R.layout.item_prod, parent, false);
            holder = new ViewHolder();
            holder.id_tovar = (TextView) view.findViewById(R.id.id_tovar);
            holder.sum = (TextView) view.findViewById(R.id.sum);
            holder.sum_one = (TextView) view.findViewById(R.id.sum_one);
            holder.vol = (TextView) view.findViewById(R.id.vol);
            holder.unit_sum = (LinearLayout) view.findViewById(R.id.unit_sum);
            holder.bg_item = (LinearLayout) view.findViewById(R.id.bg_item);
            holder.res = (TextView) view.findViewById(R.id.res);
            holder.del = (TextView) view.findViewById(R.id.del);

            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        Tovar i = getElement(position);
        // Rows are numbered from 1: position 0 shows label2 followed by " №1".
        holder.id_tovar.setText(context.getResources().getString(R.string.label2)+" №"+ (position+1));
        holder.sum.setText(i.sum+"");

        // Compares doubles exactly. Sum 10.0 with sum_one 10.0 hides unit_sum, while 10.0 with
        // 9.99 shows it with 9.99.
        if( i.sum == i.sum_one)
            holder.unit_sum.setVisibility(View.GONE);
        else {
            holder.unit_sum.setVisibility(View.VISIBLE);
            holder.sum_one.setText(i.sum_one+""); }

        holder.vol.setText(i.volue+"");
        // The background is reset on every bind, so a recycled row that was marked best does not
        // keep item_formdata2.
        holder.bg_item.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.item_formdata));

        // The productive values 999, 888 and 777 each pick a fixed display: hidden text, res or
        // res2. Any other value is shown as a percent; for example, 25.0 gives res3 followed by "
        // 25.0 %". Only these percent rows can get the best background.
        if(i.productive == 999){holder.res.setVisibility(View.INVISIBLE);}
        else {
            holder.res.setVisibility(View.VISIBLE);
            if(i.productive == 888){
                holder.res.setText(context.getResources().getString(R.string.res));
            } else if(i.productive == 777){
                holder.res.setText(context.getResources().getString(R.string.res2));
            } else {
                holder.res.setText(context.getResources().getString(R.string.res3)+" "+i.productive+" %");

                if(i.best) {
                    holder.bg_item.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.item_formdata2));
                    // indicate best prod
                }
            }
        }

        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is bound. notifyDataSetChanged rebinds the
                // visible rows, so their listeners pick up the new indexes.
                objects.remove(position);
                notifyDataSetChanged();
            }
        });

        // Each row gets Gallery layout params that wrap its content.
        view.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        best = 0;
        super.notifyDataSetChanged();
    }

    public Tovar getElement(int position) {
        return ((Tovar) getItem(position));
    }

    static class ViewHolder{
        TextView id_tovar;
        TextView sum;
        TextView sum_one;
        TextView vol;
        LinearLayout unit_sum;
        LinearLayout bg_item;
        TextView res;
        TextView del;
    }
}
