/*
 * Collects a bank name, card number and holder name, and asks the server to bind the card to the
 * logged-in user. Tapping the bank row shows a popup list built from the bank_list string array.
 * Picking an entry stores the bank name and its index. submit first runs isPrapre, which validates
 * the form and copies the two text fields into cardId and name. It then enqueues the addBankCard
 * call. A response code of 1 closes the screen, while any other code only shows the server's
 * message.
 */
package com.lorlaren.traffic.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlaren.mvp_base.ui.activity.BaseHoldBackActivity;
import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.ServerAPI;
import com.lorlaren.traffic.bean.RespMessage;
import com.lorlaren.traffic.listener.MyCallBack;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class BankCardBindActivity extends BaseHoldBackActivity {

    @Bind(R.id.tv_bank_name)

    TextView tvBankName;
    @Bind(R.id.et_bank_cardId)
    EditText etCardId;
    @Bind(R.id.et_name)
    EditText etName;
    private ListPopupWindow listPopupWindow;
    private List<String> bankList;
    private String selectBankName;
    /**
     * A value of -1 means no bank has been picked yet, and isPrapre refuses to submit until a list
     * tap sets it.
     */
    private int selectpos = -1;
    private String cardId;
    private String name;

    @Override
    protected String onSetTitle() {
        return getString(R.string.bank_card_bind);
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_bank_card_bind;
    }

    @Bind(R.id.ll_bank_name)
    LinearLayout llBankName;

    @OnClick(R.id.ll_bank_name)
    public void selectBank() {

        // The popup is built on the first tap only. Later taps show the same popup, so bankList
        // stays as loaded then.
        if (listPopupWindow == null) {
            listPopupWindow = new ListPopupWindow(this);
            // The width is a fixed 400 pixels, not a dp value.
            listPopupWindow.setWidth(400);
            listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            String[] banks = getResources().getStringArray(R.array.bank_list);
            bankList = Arrays.asList(banks);
            listPopupWindow.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, bankList));
            listPopupWindow.setModal(true);
            listPopupWindow.setAnchorView(tvBankName);
            listPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
            listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectBankName = bankList.get(position);
                    tvBankName.setText(selectBankName);
                    selectpos = position;
                    listPopupWindow.dismiss();

                }
            });
        }


        listPopupWindow.show();

    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        if (isPrapre()) {
            // This relies on isPrapre having just filled cardId and name. It also needs a
            // logged-in user in AppManager.
            Call<RespMessage> call = ServerAPI.getTrafficAPI().addBankCard(AppManager.LOCAL_LOGINED_USER.getUserID(), selectBankName, cardId, name);
            call.enqueue(new MyCallBack<RespMessage>() {
                @Override
                public void Response(Call<RespMessage> call, Response<RespMessage> response) {
                    RespMessage respMessage = response.body();
                    // The server's result text is always shown, but only code 1 finishes the
                    // activity, so the user can correct the form and submit again.
                    Toast.makeText(BankCardBindActivity.this, respMessage.getResult(), Toast.LENGTH_SHORT).show();
                    if (respMessage.getCode() == 1) {
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<RespMessage> call, Throwable t) {
                    // This covers transport failures with a generic message. The stack trace goes
                    // to the log.
                    Toast.makeText(BankCardBindActivity.this, "未知原因", Toast.LENGTH_SHORT).show();
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * The text fields are read on every call, so later edits are picked up. An empty name fails
     * the check, but a name made only of spaces passes, because TextUtils.isEmpty checks only
     * length.
     */
    private boolean isPrapre() {
        boolean isOK = false;
        cardId = etCardId.getText().toString();
        name = etName.getText().toString();
        if (selectpos == -1 || TextUtils.isEmpty(cardId) || TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请填写完成信息", Toast.LENGTH_SHORT).show();
        } else {
            isOK = true;
        }
        return isOK;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class runs first, and then ButterKnife.bind fills the view fields that
        // selectBank and isPrapre use.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


}
