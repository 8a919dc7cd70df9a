/*
 * Tests the free and the paid order flows through the app's activities against the stub server,
 * with RealTabHost shadows so MainActivity's tabs are real. Both tests use openForm: it clicks a
 * list row's buy button, builds SelectCustomActivity from the intent that click started, and waits
 * for the fragment in content_frame. The free test walks the validation toasts, the SMS code
 * check, the date picker and the duration, then reads the created order back from server.state.
 * The paid test goes from the banner to the paid list, adds an insured person through
 * AddOrModifyCustomerActivity, and checks the order handed to PayActivity.
 */
package com.belritix.wxb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belritix.wxb.ApiTestBase;
import com.belritix.wxb.R;
import com.belritix.wxb.RealTabHost;
import com.belritix.wxb.manager.LoginManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

/** I2 and I3: a product's order form, reached from its list row, creates the order. */
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class InsuranceOrderTest extends ApiTestBase {

    // Sets the text directly, with no key events; the view with this id under form must be an
    // EditText or the cast throws.
    static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** The order form the row's buy button opens, once its product has loaded. */
    static Fragment openForm(android.app.Activity list, ListView rows, int row) {
        // The adapter's positions include header rows, so row 0 is the first item after the
        // headers; a fresh unattached row view still runs its click listener.
        rows.getAdapter().getView(rows.getHeaderViewsCount() + row, null, rows).findViewById(R.id.insura_buy_btn).performClick();
        // The click only records the started intent; the test builds the form activity from it
        // itself.
        SelectCustomActivity form = Robolectric.buildActivity(SelectCustomActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        await(() -> form.getSupportFragmentManager().findFragmentById(R.id.content_frame) != null);
        return form.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void freeOrderRegistersByCodeTakesTheDateAndOpensTheOrdersFirstStep() {
        // No login beforehand: the form registers the user through the SMS code, which the
        // realname check at the end relies on.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The free insurance tab is the first fragment, and its items load asynchronously.
        FreeInsuranceFragment free = (FreeInsuranceFragment) main.getSupportFragmentManager().getFragments().get(0);
        await(() -> free.items.size() > 0);
        // Row 1 is the second product, whose title is checked next.
        Fragment form = openForm(main, free.listView.getRefreshableView(), 1);
        View view = form.getView();
        assertEquals("地铁意外险", ((TextView) form.getActivity().findViewById(R.id.title_bar_title)).getText());
        // The product's limits show in the tip's web view.
        WebView tip = (WebView) view.findViewById(R.id.wv_detail);
        // getLastLoadDataWithBaseURL gives back the HTML last passed to loadDataWithBaseURL.
        assertTrue(shadowOf(tip).getLastLoadDataWithBaseURL().data.contains("<p>地铁意外险</p>"));

        view.findViewById(R.id.pay_button).performClick();
        // With an empty form the name is the first field refused.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(view, R.id.input_name, "张三");
        type(view, R.id.input_mobile, "13900000601");
        view.findViewById(R.id.get_verify_code).performClick();
        await(() -> server.state.smsCode("13900000601") != null);
        // Types a code sure to differ from the one sent: "1111" if the server sent "0000",
        // otherwise "0000", so the next pay must fail with the wrong-code toast.
        type(view, R.id.input_verify_code, "0000".equals(server.state.smsCode("13900000601")) ? "1111" : "0000");
        view.findViewById(R.id.pay_button).performClick();
        // The wrong-code toast comes after an asynchronous step, so it is awaited rather than
        // asserted at once.
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(view, R.id.input_verify_code, server.state.smsCode("13900000601"));
        // The start date is today plus 10 days, entered through the picker's positive button as a
        // user would.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 10);
        view.findViewById(R.id.start_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((Spinner) view.findViewById(R.id.duration)).setSelection(1);
        view.findViewById(R.id.pay_button).performClick();

        // peek waits without consuming the intent; getNextStartedActivity then pops it.
        await(() -> shadowOf(form.getActivity()).peekNextStartedActivity() != null);
        String url = shadowOf(form.getActivity()).getNextStartedActivity().getStringExtra("extra_url");
        assertTrue(url, url.contains("/order/pre_proof?order_id=O"));
        // The order id is the text after "order_id=", 9 characters long; for
        // ".../pre_proof?order_id=O123" it gives "O123".
        State.Order order = server.state.order(url.substring(url.indexOf("order_id=") + 9));
        assertEquals("1002", order.iid);
        assertEquals(State.PRE_PROOF_PENDING, order.status);
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // order.start is in seconds, so it is multiplied by 1000 for Date; comparing only
        // yyyy-MM-dd ignores the time of day.
        assertEquals(date.format(day.getTime()), date.format(order.start * 1000));
        // Spinner item 1 must mean 30 days: 30 * 24 * 3600 = 2,592,000 seconds between start and
        // end.
        assertEquals(30 * 24 * 3600, order.end - order.start);
        // The name typed in the form must be stored as the logged-in user's realname on the
        // server.
        assertEquals("张三", server.state.user(LoginManager.getInstance().getSession().getUid()).realname);
    }

    @Test
    public void paidOrderFromThePaidListPicksAnAddedInsuredPersonAndOpensPayment() {
        registerAndLogin("13900000602");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner entry is the way into the paid list.
        main.findViewById(R.id.banner_entry).performClick();
        ChargeInsuranceActivity paid = Robolectric.buildActivity(ChargeInsuranceActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) paid.findViewById(R.id.charge_insurance_list);
        // Both paid products must have loaded before rows are read.
        await(() -> rows != null && rows.getAdapter().getCount() == 2);
        View row = rows.getAdapter().getView(0, null, rows);
        // Row 0 shows the discounted price and, separately, the original one.
        assertEquals("9.9元", ((TextView) row.findViewById(R.id.price)).getText().toString());
        assertEquals("原价:29.9元", ((TextView) row.findViewById(R.id.original_price)).getText().toString());
        // The cast gives access to the fragment's customers, selectedCustomers and adapter fields.
        ChargeInsuranceSelectCustomerFragment form = (ChargeInsuranceSelectCustomerFragment) openForm(paid, rows, 0);
        View view = form.getView();

        view.findViewById(R.id.pay_button).performClick();
        // Pay is refused while no insured person is selected.
        assertEquals("请选择被保人", ShadowToast.getTextOfLatestToast());
        view.findViewById(R.id.btn_add_customer).performClick();
        AddOrModifyCustomerActivity add = Robolectric.buildActivity(AddOrModifyCustomerActivity.class,
                shadowOf(form.getActivity()).getNextStartedActivity()).setup().get();
        type(add.getWindow().getDecorView(), R.id.input_name, "李四");
        type(add.getWindow().getDecorView(), R.id.input_id, "11010519491231002X");
        type(add.getWindow().getDecorView(), R.id.input_phone, "13900000603");
        add.findViewById(R.id.btn_submit).performClick();
        // After submit the new person must both join the list and be selected, which happens
        // asynchronously.
        await(() -> form.customers.size() == 1 && form.selectedCustomers.size() == 1);
        assertEquals("9.9元", ((TextView) view.findViewById(R.id.price_value)).getText().toString());
        // Each row of the customer adapter is a plain TextView.
        assertEquals("李四", ((TextView) form.adapter.getView(0, null, null)).getText().toString());

        view.findViewById(R.id.pay_button).performClick();
        await(() -> shadowOf(form.getActivity()).peekNextStartedActivity() != null);
        Intent pay = shadowOf(form.getActivity()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The order is looked up by the id passed to PayActivity and checked against the form's
        // inputs.
        State.Order order = server.state.order(pay.getStringExtra("extra_order_id"));
        assertEquals("2001", order.iid);
        assertEquals("李四", order.insuredName);
        assertEquals(9.9f, order.price, 0.001f);
        assertEquals(State.PAY_PENDING, order.status);
    }
}
