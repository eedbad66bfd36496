/*
 * Lets the logged-in user request a withdrawal from the wallet to a bank card. onCreate reads the
 * wallet balance from AppManager into limit and shows it. onSuccessful takes a list of bank cards
 * and fills the account views from the first one; onFail only shows an error. onSubmit checks the
 * typed amount against limit and passes the card and amount to WithDrawalPresenter.withDrawal.
 * onSuccessWithDrawal shows the result and closes the screen.
 */
package com.lorlaren.traffic.ui.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlaren.mvp_base.ui.activity.BaseHoldBackActivity;
import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.bean.BankInfo;
import com.lorlaren.traffic.presenter.WithDrawalPresenter;

import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * 提现界面
 */
@RequiresPresenter(WithDrawalPresenter.class)
public class WithdrawalActivity extends BaseHoldBackActivity<WithDrawalPresenter> {
    @Bind(R.id.et_withdrawl_money)
    EditText etWithdralMoney;
    @Bind(R.id.tv_mast_money)
    TextView tvMastMoney;
    @Bind(R.id.tv_bank_name)
    TextView tvBankName;
    @Bind(R.id.tv_bank_cardid)
    TextView tvBankCardId;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;

    /**
     * Stays null until onSuccessful gets a usable first card; onSubmit does nothing while it is
     * null.
     */
    private BankInfo bankInfo;

    /**
     * 最多可以提现的金额
     */
    public float limit;
    /**
     * Set by isPrapre when parsing succeeds; onSubmit reads it only after isPrapre has returned
     * true.
     */
    private int money;

    @Override
    protected String onSetTitle() {
        return getString(R.string.withdrawl_apply);
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_withdrawl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        try {
            // If reading or parsing the balance throws, including when LOCAL_LOGINED_USER is null,
            // the catch shows "0" and sets limit to 0. isPrapre then refuses every positive
            // amount.
            limit = Float.valueOf(AppManager.LOCAL_LOGINED_USER.getUserWalletMoney());
            if (!AppManager.LOCAL_LOGINED_USER.getUserWalletMoney().equals(null)) {
                // The layout's text is used as the format pattern for the balance.
                tvMastMoney.setText(String.format(tvMastMoney.getText().toString(), AppManager.LOCAL_LOGINED_USER.getUserWalletMoney()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            tvMastMoney.setText(String.format(tvMastMoney.getText().toString(), "0"));
            limit = 0;
        }
    }

    /**
     * Shows the given error text; the screen stays open.
     */
    public void onFail(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    public void onSuccessful(List<BankInfo> result) {
        // Only the first card is used. A null list, an empty list or a null first entry shows the
        // prompt and closes the screen.
        if (result != null && result.size() > 0 && result.get(0) != null) {
            bankInfo = result.get(0);
            tvBankName.setText(bankInfo.getBankAccountCompany());
            tvBankCardId.setText(bankInfo.getBankAccountNo());
            tvUserName.setText(bankInfo.getBankAccountUserName());
        } else {
            Toast.makeText(this, "请先绑定银行卡", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @OnClick(R.id.btn_submit)
    public void onSubmit() {
        // Taps are ignored until a bank card has been loaded.
        if (bankInfo == null) return;
        if (isPrapre()) {
            // The amount is sent as a whole-number string, so input "50" sends "50".
            getPresenter().withDrawal(bankInfo.getBankAccountCompany(), bankInfo.getBankAccountNo(), String.valueOf(money), bankInfo.getBankAccountUserName());
        }
    }

    /**
     * Returns true only when the input parses as a positive int not above limit. With limit 120.5,
     * "120" passes, "121" fails the limit, "12.5" fails parsing, and "0" is refused.
     */
    private boolean isPrapre() {
        boolean valid = false;
        String moneyText = etWithdralMoney.getText().toString();
        try {
            // Blank or decimal text makes Integer.valueOf throw NumberFormatException, which is
            // reported as a format error.
            money = Integer.valueOf(moneyText);
        } catch (Exception e) {
            Toast.makeText(this, "请输入正确的金额格式", Toast.LENGTH_SHORT).show();
            return valid;
        }
        if (money <= 0) {
            Toast.makeText(this, "请输入正确的金额格式", Toast.LENGTH_SHORT).show();
            return valid;
        }
        if (money > limit) {
            Toast.makeText(this, String.format("提现金额不能超过余额"), Toast.LENGTH_SHORT).show();
            return valid;
        }
        valid = true;
        return valid;
    }

    public void onSuccessWithDrawal(String result) {
        // Shows the result text unchanged and closes the screen.
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        finish();
    }
}
