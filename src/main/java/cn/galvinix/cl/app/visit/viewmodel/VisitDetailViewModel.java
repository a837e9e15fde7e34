/*
 * Holds no state or behaviour of its own and only passes the context to BaseViewModel.
 */
package cn.galvinix.cl.app.visit.viewmodel;

import android.content.Context;

import cn.galvinix.cl.app.viewmodel.BaseViewModel;

public class VisitDetailViewModel extends BaseViewModel {

    public VisitDetailViewModel(Context context) {
        super(context);
    }


}
