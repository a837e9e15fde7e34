/*
 * Base for view models that load a list of T asynchronously into a subscriber, holding the action,
 * keyword and spell strings that subclasses may pass to their queries.
 */
package cn.galvinix.cl.app.viewmodel;

import android.content.Context;

import java.util.List;

import rx.Subscriber;

/**
 * LIST视图模型
 */

public abstract class ListViewModel<T> extends BaseViewModel {

    public String action;

    public String keyword;

    /**
     * Starts as "spell" until setSpell replaces it, while action and keyword start as null.
     */
    public String spell = "spell";

    public ListViewModel(Context context) {
        super(context);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public String getAction() {
        return action;
    }

    public String getKeyword() {
        return keyword;
    }

    public void reload() {
        hideLoading();
    }

    public abstract void load(Subscriber<List<T>> subscriber);
}
