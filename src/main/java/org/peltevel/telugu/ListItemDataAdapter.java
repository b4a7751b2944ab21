/*
 * Binds one shared cursor to a RecyclerView. getItemCount is the cursor's row count, and each bind
 * moves the cursor to the row's position and copies four named columns into the holder's text
 * views. The cursor is neither copied nor closed here, so it must stay open as long as the adapter
 * is in use. Each holder registers itself as its view's click listener and forwards the clicked
 * position to the listener given to the constructor.
 */
package org.peltevel.telugu;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.peltevel.telugu.DatabaseContract.PeltevelTelugu;

/**
 * One list row per cursor row: the day's date, weekday, tithi and festival. A tap reports the
 * row's position to the listener.
 */
public class ListItemDataAdapter extends RecyclerView.Adapter<ListItemDataAdapter.ListItemViewHolder> {

    public interface ListItemClickListener {
        void onListItemClick(int itemIndex);
    }

    private final Context mContext;
    private final Cursor mCursor;
    private final ListItemClickListener mOnClickListener;

    public ListItemDataAdapter(Context context, Cursor cursor, ListItemClickListener listener) {
        this.mContext = context;
        this.mCursor = cursor;
        this.mOnClickListener = listener;
    }

    @NonNull
    @Override
    public ListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item, parent, false);
        return new ListItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListItemViewHolder holder, int position) {
        // Binding moves the one shared cursor, so the column reads below depend on this move. A
        // position the cursor cannot reach leaves the holder's previous text in place.
        if (!mCursor.moveToPosition(position)) {
            return;
        }
        holder.tvDate.setText(column(PeltevelTelugu.COLUMN_DATE));
        holder.tvWeekDay.setText(column(PeltevelTelugu.COLUMN_WEEKDAY));
        holder.tvTithi.setText(column(PeltevelTelugu.COLUMN_TITHI));
        holder.tvFestival.setText(column(PeltevelTelugu.COLUMN_FESTIVAL));
    }

    /**
     * Reads from whatever row the cursor is on, so the result only has meaning right after the
     * move in onBindViewHolder.
     */
    private String column(String name) {
        return mCursor.getString(mCursor.getColumnIndex(name));
    }

    @Override
    public int getItemCount() {
        return mCursor.getCount();
    }

    class ListItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvDate;
        final TextView tvWeekDay;
        final TextView tvTithi;
        final TextView tvFestival;

        ListItemViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvWeekDay = itemView.findViewById(R.id.tv_weekday);
            tvTithi = itemView.findViewById(R.id.tv_tithi);
            tvFestival = itemView.findViewById(R.id.tv_festival);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the position at click time, not the one at bind time. It
            // can be RecyclerView.NO_POSITION during a layout change.
            mOnClickListener.onListItemClick(getAdapterPosition());
        }
    }
}
