/*
 * Drives the car screens of the signed-in user against the fixture server, which starts that user
 * with the cars 沪A12345 and 沪B54321. A user menu screen is opened once per test and kept in a
 * field. Each call to myCars clicks "my cars" again, so each check reads a freshly opened list.
 * Detail screens are reached by finding a car row by its plate text. The tests cover adding,
 * editing and deleting a car, and the checks on plate, engine number and frame number.
 */
package com.lorlaren.traffic.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorlaren.traffic.R;
import com.lorlaren.traffic.ui.activity.AddCarActivity;
import com.lorlaren.traffic.ui.activity.CarDetailActivity;
import com.lorlaren.traffic.ui.activity.CitySelectActivity;
import com.lorlaren.traffic.ui.activity.MyCarActivity;
import com.lorlaren.traffic.ui.activity.UserHomeActivity;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class CarTest extends CarTestBase {

    private UserHomeActivity home;

    /**
     * The first call logs in and opens the user menu. Later calls reuse it and start a new car
     * list, so a car added or changed since then appears in the rows.
     */
    private MyCarActivity myCars() {
        if (home == null) home = openUserMenu(login(), UserHomeActivity.class);
        click(home, R.id.tv_my_car);
        return follow(home, MyCarActivity.class);
    }

    /**
     * The count is the number of rows the list must hold before the row showing the plate is
     * clicked through to its detail screen.
     */
    private CarDetailActivity detail(MyCarActivity cars, int count, String plate) {
        rowWith(fetchedRows(cars, count), R.id.tv_list_item_car, plate).performClick();
        return follow(cars, CarDetailActivity.class);
    }

    @Test
    public void myCarsListsTheCarsAndAddsOneInTheAreaChosenFromTheTrafficAdminList() {
        MyCarActivity cars = myCars();
        rows(cars, 2);
        cars.onOptionsItemSelected(new RoboMenuItem(R.id.add_dlicense));
        AddCarActivity add = follow(cars, AddCarActivity.class);
        assertEquals("添加车辆", add.getTitle().toString());

        click(add, R.id.layout_add_car_area);
        CitySelectActivity city = follow(add, CitySelectActivity.class);
        RecyclerView admins = rows(city, 32);
        assertEquals("北京", rowText(admins, 0, R.id.tv_list_item_city));
        row(admins, 0).performClick();
        // Picking an admin row closes the city screen. Its result is then handed back to the add
        // screen before the chosen area is read there.
        assertTrue(city.isFinishing());
        returnTo(add, city);
        assertEquals("北京", text(add, R.id.tv_add_car_area));

        // No province is picked, so the plate gets the default one, which the list shows as
        // 沪C24680.
        type(add, R.id.et_add_car_plate, "C24680");
        type(add, R.id.et_add_car_engine_no, "E24680");
        type(add, R.id.et_add_car_frame_no, "LSVAB2180E2024680");
        click(add, R.id.btn_add_car_commit);
        waitUntil("car added", add::isFinishing);

        // The list now holds the two fixture cars plus the new one, so three rows.
        CarDetailActivity detail = detail(myCars(), 3, "沪C24680");
        assertEquals("发动机号：E24680", text(detail, R.id.tv_car_detail_engine_no));
        assertEquals("查询地区：北京", text(detail, R.id.tv_car_detail_area));
    }

    @Test
    public void carDetailLeadsToEditingTheCarAndDeletesIt() {
        CarDetailActivity detail = detail(myCars(), 2, "沪A12345");
        // The query button is hidden on a detail screen opened from "my cars".
        assertEquals(View.GONE, detail.findViewById(R.id.btn_car_detail_violation).getVisibility());
        click(detail, R.id.btn_car_detail_edit);
        AddCarActivity edit = follow(detail, AddCarActivity.class);
        assertEquals("修改车辆", edit.getTitle().toString());
        assertEquals("A12345", text(edit, R.id.et_add_car_plate));
        // the stored car has no frame number, so none is asked for
        assertEquals(View.GONE, edit.findViewById(R.id.layout_add_car_frame_no).getVisibility());
        type(edit, R.id.et_add_car_engine_no, "E99999");
        click(edit, R.id.btn_add_car_commit);
        waitUntil("car updated", edit::isFinishing);

        // The edit keeps the plate, so the list still has two rows and the same plate finds the
        // updated car.
        detail = detail(myCars(), 2, "沪A12345");
        assertEquals("发动机号：E99999", text(detail, R.id.tv_car_detail_engine_no));
        click(detail, R.id.btn_car_detail_delete);
        CarDetailActivity deleting = detail;
        waitUntil("car deleted", deleting::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Only the other fixture car is left after 沪A12345 is deleted.
        assertEquals("沪B54321", rowText(rows(myCars(), 1), 0, R.id.tv_list_item_car));
    }

    @Test
    public void addCarChecksThePlateAgainstTheProvinceAndTheNumbersLengths() {
        MyCarActivity cars = myCars();
        cars.onOptionsItemSelected(new RoboMenuItem(R.id.add_dlicense));
        AddCarActivity add = follow(cars, AddCarActivity.class);

        // A plate that starts with a digit is refused on commit, before anything is sent.
        type(add, R.id.et_add_car_plate, "12345A");
        click(add, R.id.btn_add_car_commit);
        assertEquals("请填写正确车牌号", ShadowToast.getTextOfLatestToast());

        // 粤 has two city entries, A and B: a plate starting with another letter is refused and cleared
        click(add, R.id.tv_add_car_province);
        AlertDialog provinces = ShadowAlertDialog.getLatestAlertDialog();
        // Item 25 of the province dialog is 粤, as the province label then shows.
        shadowOf(provinces).clickOnItem(25);
        assertEquals("粤>", text(add, R.id.tv_add_car_province));
        type(add, R.id.et_add_car_plate, "C12345");
        assertEquals("请输入规范的车牌号", ShadowToast.getTextOfLatestToast());
        // Typing the refused plate clears the field as well as showing the toast.
        assertEquals("", text(add, R.id.et_add_car_plate));

        // the matched entry decides the numbers asked for: 深圳 the frame number only, 上海 the engine number only
        type(add, R.id.et_add_car_plate, "B12345");
        assertEquals(View.GONE, add.findViewById(R.id.layout_add_car_engine_no).getVisibility());
        // A nine-character frame number counts as incomplete, so the screen stays open.
        type(add, R.id.et_add_car_frame_no, "LGBH52E07");
        click(add, R.id.btn_add_car_commit);
        assertEquals("请填写完整车架号", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        // a plate the user already has is refused by the server
        click(add, R.id.tv_add_car_province);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        type(add, R.id.et_add_car_plate, "A12345");
        assertEquals(View.GONE, add.findViewById(R.id.layout_add_car_frame_no).getVisibility());
        // A five-character engine number is refused locally. Six characters pass, and the request
        // then reaches the server.
        type(add, R.id.et_add_car_engine_no, "E1234");
        click(add, R.id.btn_add_car_commit);
        assertEquals("请填写完整发动机号", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_add_car_engine_no, "E12345");
        click(add, R.id.btn_add_car_commit);
        waitUntil("refused", () -> "添加失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
    }
}
