/*
 * Gives subclass fragments shared helpers for starting activities by class, with an optional
 * Bundle copied into the Intent as extras. Plain starts suppress the window animation with
 * overridePendingTransition(0, 0), while transition starts and exitTransition go through the
 * TransitionController singleton with a shared element and a root view id. Every helper builds its
 * Intent from getActivity(), so they only work while the fragment is attached. onDestroyView also
 * unregisters the fragment from the default EventBus.
 */
package cn.galvinix.cl.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.view.controller.transition.TransitionController;

import com.ypy.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseFragment extends Fragment {
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Subclasses here register with the default EventBus in their constructors; unregistering
        // once the view is torn down stops events reaching a fragment that has no views left.
        EventBus.getDefault().unregister(this);
    }

    protected void launchActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), clazz);
        // Extras are only added when a bundle is given; the single-argument overload passes null
        // and takes the no-extras path.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // Called right after startActivity so the new activity opens with no enter or exit
        // animation.
        getActivity().overridePendingTransition(0, 0);
    }

    protected void launchActivity(Class<?> clazz) {
        launchActivity(clazz, null);
    }

    protected void launchActivityWithTransition(Class<?> clazz, View sharedElement, int rootId, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        TransitionController transitionController = TransitionController.getInstance();
        // The controller starts the activity itself using the shared element and root id, so no
        // overridePendingTransition call is made here.
        transitionController.startActivity(getActivity(), intent, sharedElement, rootId);
    }

    protected void launchActivityWithTransition(Class<?> clazz, View sharedElement, int rootId) {
        launchActivityWithTransition(clazz, sharedElement, rootId, null);
    }

    /**
     * 打开一个Activity并请求返回结果，一般用于请求返回结果的跳转
     *
     * @param clazz       Activity类定义，作为Intent请求的容器
     * @param bundle      添加到Intent的参数封装于此，用于向新的Activity传递参数
     * @param requestCode 添加到Intent的请求码，也作为回调方法参数中的请求码，参数请参考API
     */
    protected void launchActivityForResult(Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Started through the fragment, not the activity, so the result for this requestCode comes
        // back to this fragment's onActivityResult.
        startActivityForResult(intent, requestCode);

        getActivity().overridePendingTransition(0, 0);
    }


    public void launchActivityWithTransitionForResult(Class<?> clazz, Bundle bundle, View sharedElement, int rootId, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), clazz);
        intent.putExtras(bundle);

        TransitionController transitionController = TransitionController.getInstance();
        // Passes the fragment itself so the controller can start the activity for a result that
        // returns to this fragment.
        transitionController.startActivityForResult(this, intent, sharedElement, rootId, requestCode);
    }

    protected void subscribeStringEvents() {
        Observable.empty().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Subscriber() {
            @Override
            public void onNext(Object o) {
                onStringReceived((String) o);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            public void onStringReceived(String msg) {

            }
        });
    }

    public void exitTransition() {
        TransitionController transitionController = TransitionController.getInstance();
        transitionController.exit(this.getActivity());
    }
}
