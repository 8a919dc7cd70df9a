/*
 * Walks the insured-person screens reached from the profile. next builds whichever activity was
 * started last, fill types into a form and submits it, and row reads one field of the list's first
 * row. The test adds a person after two rejected forms, edits that person and deletes them. Each
 * step is checked both in the list and in the server's stored persons.
 */
package com.belritix.wxb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belritix.wxb.ApiTestBase;
import com.belritix.wxb.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

/** I4: the insured persons reached from the profile: list, add, edit, delete. */
public class CustomerListActivityTest extends ApiTestBase {

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Builds the activity from the intent that from started most recently. The caller names
        // the class it expects.
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static void fill(Activity form, String name, String id, String phone) {
        ((TextView) form.findViewById(R.id.input_name)).setText(name);
        ((TextView) form.findViewById(R.id.input_id)).setText(id);
        ((TextView) form.findViewById(R.id.input_phone)).setText(phone);
        form.findViewById(R.id.btn_submit).performClick();
    }

    private static String row(ListView list, int id) {
        // Always reads position 0; the test never has more than one person in the list.
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void addCheckedThenEditThenDeleteAnInsuredPerson() {
        long uid = registerAndLogin("13900000611");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        profile.findViewById(R.id.customer_area).performClick();
        CustomerListActivity customers = next(profile, CustomerListActivity.class);
        ListView list = (ListView) customers.findViewById(R.id.customer_list);

        customers.findViewById(R.id.btn_add_customer).performClick();
        AddOrModifyCustomerActivity add = next(customers, AddOrModifyCustomerActivity.class);
        // The name is empty first. Then comes an ID number that differs from the accepted one only
        // in its final check character, and it must be refused. The number ending in X then
        // passes.
        fill(add, "", "11010519491231002X", "13900000612");
        assertEquals("请输入被保人姓名", ShadowToast.getTextOfLatestToast());
        fill(add, "王五", "110105194912310021", "13900000612");
        assertEquals("请输入合法的身份证号", ShadowToast.getTextOfLatestToast());
        // A refused form must stay open.
        assertFalse(add.isFinishing());
        fill(add, "王五", "11010519491231002X", "13900000612");
        // The list changes only after the add has finished, and by then the form must be
        // finishing.
        await(() -> list.getAdapter().getCount() == 1);
        assertTrue(add.isFinishing());
        assertEquals("王五", row(list, R.id.name));
        assertEquals("11010519491231002X", row(list, R.id.id_card));

        // Clicking the row's root opens the same form in edit mode, with its own title and the
        // person's data filled in.
        list.getAdapter().getView(0, null, list).findViewById(R.id.customer_root_view).performClick();
        AddOrModifyCustomerActivity edit = next(customers, AddOrModifyCustomerActivity.class);
        assertEquals("修改联系人信息", ((TextView) edit.findViewById(R.id.title_bar_title)).getText());
        assertEquals("王五", ((TextView) edit.findViewById(R.id.input_name)).getText().toString());
        fill(edit, "王五", "440304199001011233", "13900000613");
        // The wait is on the phone column because the edit changes it. The ID must then also be
        // updated, both in the row and in the server's stored person.
        await(() -> "13900000613".equals(row(list, R.id.phone)));
        assertEquals("440304199001011233", row(list, R.id.id_card));
        State.Person stored = server.state.persons.values().stream().filter(p -> p.uid == uid).findFirst().get();
        assertEquals("440304199001011233", stored.idCard);

        // The row's action view deletes the person. The list must become empty, and the server
        // must hold no person for uid.
        list.getAdapter().getView(0, null, list).findViewById(R.id.action).performClick();
        await(() -> list.getAdapter().getCount() == 0);
        assertTrue(server.state.persons.values().stream().noneMatch(p -> p.uid == uid));
    }
}
