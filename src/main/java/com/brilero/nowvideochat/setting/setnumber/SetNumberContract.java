package com.brilero.nowvideochat.setting.setnumber;

import com.brilero.nowvideochat.base.ActionCallback;
import com.brilero.nowvideochat.base.PresenterView;

public interface SetNumberContract
{
	/**
	 * The view receives the presenter through setPresenter from PresenterView.
	 */
	interface View extends PresenterView<Presenter>
	{
		void onUpdateSucceeded();

		void showNumber(String number);

		void hideLoading();
	}

	/**
	 * release closes the presenter's storage and is called when the view is destroyed.
	 */
	interface Presenter extends ActionCallback
	{

		void updateNumber(String number);

		void release();

	}

}
