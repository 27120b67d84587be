/*
 * Wraps the bankcards list of Querycards entries with the BaseResp fields. It is null until set,
 * so check it for null and for an empty list before reading the first card.
 */
package com.zenmezo.jyw.response;

import com.zenmezo.jyw.bean.Querycards;

import java.util.List;

/**
 * The user's bound bank cards; the screens show the first one.
 */
public class QuerycardsResp extends BaseResp {
    private List<Querycards> bankcards;

    public List<Querycards> getBankcards() {
        return bankcards;
    }

    public void setBankcards(List<Querycards> bankcards) {
        this.bankcards = bankcards;
    }
}
