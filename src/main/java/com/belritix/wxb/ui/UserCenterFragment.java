package com.belritix.wxb.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belritix.wxb.R;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.LoginState;
import com.belritix.wxb.ui.base.BaseFragment;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * The user centre tab, as the login state is: logged in, the head with avatar and nickname over
 * the order tabs; logged out, the plain head over the login and register buttons. It follows
 * LoginState events.
 */
public class UserCenterFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        updateHead();
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onEvent(LoginState state) {
        updateHead();
    }

    /**
     * The event may come while the screen is stopped (the login screen is on top), so the swap
     * does not wait for a saved state.
     */
    private void updateHead() {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (LoginManager.getInstance().isLoggedIn()) {
            transaction.replace(R.id.user_head, new UserCenterLoginedHeadFragment());
            remove(manager, transaction, R.id.user_login);
            transaction.replace(R.id.user_orders, new UserCenterOrderFragment(), "user_center_order");
        } else {
            transaction.replace(R.id.user_head, new UserCenterUnloginHeadFragment());
            transaction.replace(R.id.user_login, new UserCenterLoginFragment());
            remove(manager, transaction, R.id.user_orders);
        }
        transaction.commitAllowingStateLoss();
    }

    private static void remove(FragmentManager manager, FragmentTransaction transaction, int containerId) {
        Fragment fragment = manager.findFragmentById(containerId);
        if (fragment != null) {
            transaction.remove(fragment);
        }
    }
}
