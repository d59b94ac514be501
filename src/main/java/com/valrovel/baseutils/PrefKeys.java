package com.valrovel.baseutils;

public class PrefKeys {

    // one key for the search history: SearchHistoryHeader reads it as AppConstants.searchKeywordListKey
    public static final String SEARCH_HISTORY = AppConstants.searchKeywordListKey;
}
