package com.zenneria.ssa.models;

/**
 * The "results" object of a non-wallet transaction; the app reads none of its keys.
 */
public class AddtransactionHistoryResult {
}
