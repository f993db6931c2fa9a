package com.solvoza.amazingplaces;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.solvoza.amazingplaces.data.quoteMaster;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * The list of places: each row shows the image at the entry's URL, a star toggle and, for the
 * entry named by "quoteidforNewFlag", a "New" label.
 */
public class QuoteListFragment extends Fragment {

    /** The entries to list: all of them, newest first. */
    protected List<quoteMaster> loadQuotes() {
        return quoteMaster.getAllQuotes();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(getActivity());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(new QuoteAdapter(loadQuotes()));
        return list;
    }

    /**
     * Fetches the image off the main thread. The view keeps its placeholder until the image
     * arrives, and for good when the fetch fails; an image that arrives after the row was bound to
     * another URL is dropped.
     */
    private static void loadImage(final ImageView image, final String url) {
        image.setTag(url);
        image.setImageDrawable(null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap != null && url.equals(image.getTag())) {
                                image.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (IOException e) {
                    // The placeholder stays.
                }
            }
        }).start();
    }

    private static class QuoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<quoteMaster> quotes;

        QuoteAdapter(List<quoteMaster> quotes) {
            this.quotes = quotes;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_quote, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final quoteMaster q = quotes.get(position);
            View row = holder.itemView;
            int newId = MyApplication.mysettings.getInt("quoteidforNewFlag", 0);
            row.findViewById(R.id.txtNew).setVisibility(q.getId() == newId ? View.VISIBLE : View.GONE);

            CheckBox star = (CheckBox) row.findViewById(R.id.chkStar);
            star.setOnCheckedChangeListener(null);
            star.setChecked(q.get_star() == 1);
            star.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    q.set_star(isChecked ? 1 : 0);
                    quoteMaster.updateStar(q);
                }
            });

            loadImage((ImageView) row.findViewById(R.id.imgQuote), q.getQuoteText());
        }

        @Override
        public int getItemCount() {
            return quotes.size();
        }
    }
}
