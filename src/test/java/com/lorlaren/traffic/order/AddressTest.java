/*
 * Drives the address book, reached from the car inspection application, through the screens: it
 * adds two addresses, moves the default, edits one, deletes one and picks the last one back into
 * the application. The helper save fills the form the book has just opened, submits it from the
 * menu and cycles the book through pause and resume, so each check after a save reads a redrawn
 * list. List state comes from the rows' views, while the edit is checked against the server's own
 * list, fetched by a blocking API call.
 */
package com.lorlaren.traffic.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.AppTestBase;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.bean.Address;
import com.lorlaren.traffic.ui.activity.AddValidateCarActivity;
import com.lorlaren.traffic.ui.activity.AddressManageActivity;
import com.lorlaren.traffic.ui.activity.MainActivity;
import com.lorlaren.traffic.ui.activity.ManageAddressActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

public class AddressTest extends AppTestBase {

    /**
     * Order matches the positional values of save: name, phone, the three location levels, then
     * the detail line. Passing more than six values would run past this array.
     */
    private static final int[] FIELDS = {R.id.et_manage_address_name, R.id.et_manage_address_phone,
            R.id.et_manage_address_location1, R.id.et_manage_address_location2, R.id.et_manage_address_location3,
            R.id.et_manage_address_detail};

    /** Saves the values in ManageAddressActivity, opened from the address book's add entry or a row's edit. */
    private static void save(ActivityController<AddressManageActivity> book, String... values) {
        // The form must already have been started by the book, from the add menu item or a row's
        // edit control, before save is called.
        ManageAddressActivity form = follow(book.get(), ManageAddressActivity.class);
        for (int i = 0; i < values.length; i++) {
            // A null value skips its field and keeps the text the form already holds, which lets
            // an edit change only the last two fields.
            if (values[i] != null) ((EditText) form.findViewById(FIELDS[i])).setText(values[i]);
        }
        form.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        // Finishing is the sign that the save went through.
        waitUntil("address saved", form::isFinishing);
        // Without this pause and resume, the rows read after a save would not include the saved or
        // edited address.
        book.pause().resume();
    }

    private static List<Address> serverAddresses() {
        // The result is in the server's order, which is independent of how the screen sorts its
        // rows.
        return ServerAPI.getTrafficAPI().getAddressList(AppManager.LOCAL_LOGINED_USER.getUserID()).toBlocking().first().getResult();
    }

    private static boolean isDefault(RecyclerView list, int i) {
        // The checkbox's checked state is how a row shows that it is the default.
        return ((CheckBox) row(list, i).findViewById(R.id.checkbox_address_manage_item)).isChecked();
    }

    @Test
    public void addressBookAddsEditsKeepsOneDefaultDeletesAndReturnsThePickedAddress() {
        MainActivity main = logInAs("13800000001", "123456");
        click(main, R.id.rl_add_validate_car);
        AddValidateCarActivity apply = follow(main, AddValidateCarActivity.class);
        click(apply, R.id.layout_add_validate_car_address);
        // Keeps the controller so that save can pause and resume the book.
        ActivityController<AddressManageActivity> book = followKeepingController(apply, AddressManageActivity.class);

        book.get().onOptionsItemSelected(new RoboMenuItem(R.id.add_dlicense));
        save(book, "张三", "13900000001", "上海市", "上海市", "黄浦区", "人民大道200号");
        book.get().onOptionsItemSelected(new RoboMenuItem(R.id.add_dlicense));
        save(book, "李四", "13900000002", "上海市", "上海市", "长宁区", "愚园路1号");
        // Newest first: row 0 is the second address and row 1 is the first address saved.
        RecyclerView list = rows(book.get(), 2);
        // newest first: the first address saved is the default, and a default cannot be unset from the list
        assertEquals("李四", text(row(list, 0), R.id.tv_address_manage_item_name));
        // The list row joins the three location levels and the detail with no separators.
        assertEquals("上海市上海市长宁区愚园路1号", text(row(list, 0), R.id.tv_address_manage_item_address));
        assertFalse(isDefault(list, 0));
        assertTrue(isDefault(list, 1));
        assertFalse(row(list, 1).findViewById(R.id.checkbox_address_manage_item).isClickable());

        row(list, 0).findViewById(R.id.checkbox_address_manage_item).performClick();
        // The list reference changes, which shows the screen replaced its list, and only then is
        // the default checked on the new rows.
        waitUntil("default moved", () -> list(book.get()) != list && isDefault(list(book.get()), 0) && !isDefault(list(book.get()), 1));

        row(list(book.get()), 1).findViewById(R.id.layout_address_manage_item_edit).performClick();
        // Row 1 is still the first address saved; only the district and detail change.
        save(book, null, null, null, null, "徐汇区", "漕溪北路88号");
        // Index 1 on the server is the same address as row 1 on screen.
        Address edited = serverAddresses().get(1);
        assertEquals("张三", edited.getAddressUserName());
        assertEquals("徐汇区", edited.getAddressLocation3());
        assertEquals("漕溪北路88号", edited.getAddressLocationDetail());

        // Row 0 is the second address, which is the default by now; deleting it leaves the other
        // address as the default.
        row(rows(book.get(), 2), 0).findViewById(R.id.layout_address_manage_item_delete).performClick();
        RecyclerView left = rows(book.get(), 1);
        assertEquals("张三", text(row(left, 0), R.id.tv_address_manage_item_name));
        assertTrue(isDefault(left, 0));

        // picked from the book, the address goes back to the application
        row(left, 0).performClick();
        returnTo(apply, book.get());
        assertEquals("张三", text(apply, R.id.tv_add_validate_car_address_name));
        // The application's address field separates the two upper levels with spaces and joins the
        // district to the detail, unlike the list row.
        assertEquals("上海市 上海市 徐汇区漕溪北路88号", text(apply, R.id.tv_add_validate_car_address_address));
    }
}
