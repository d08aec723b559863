package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK's GeoCodeResult (address to position). The callers only name
 * it in their listener; no forward search is asked for, so none is ever made.
 */
public class GeoCodeResult extends SearchResult {
}
