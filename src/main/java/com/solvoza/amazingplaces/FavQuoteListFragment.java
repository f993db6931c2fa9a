package com.solvoza.amazingplaces;

import com.solvoza.amazingplaces.data.quoteMaster;

import java.util.List;

/**
 * The list of places limited to the starred entries.
 */
public class FavQuoteListFragment extends QuoteListFragment {

    @Override
    protected List<quoteMaster> loadQuotes() {
        return quoteMaster.getFavQuotes();
    }
}
