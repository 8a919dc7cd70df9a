/*
 * After a successful bank-card binding, writes the submitted holder name, card number and bank
 * name into the session's UserInfo, then queues an InsuredProfileRequest built with null
 * listeners, whose result is not handled here.
 */
package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.UserInfo;
import com.belritix.wxb.request.InsuredProfileRequest;

class BindBankCardSuccessListener implements Response.Listener<Void> {

	final BindBankCardSubmitListener parent;

	final String cardHolder;

	final String cardNumber;

	final String bankName;

	BindBankCardSuccessListener(BindBankCardSubmitListener parent, String cardHolder,
			String cardNumber, String bankName) {
		this.parent = parent;
		this.cardHolder = cardHolder;
		this.cardNumber = cardNumber;
		this.bankName = bankName;
	}

	@Override
	public void onResponse(Void response) {
		UserInfo userInfo = LoginManager.getInstance().getSession();
		userInfo.setBankUserName(cardHolder);
		userInfo.setBankCard(cardNumber);
		userInfo.setBankName(bankName);

		// The session fields are set before this request is queued, so they hold the new card
		// before any profile reply arrives.
		InsuredProfileRequest request = new InsuredProfileRequest(
				parent.fragment.context, null, null);
		parent.fragment.requestQueue.add(request);
	}
}
