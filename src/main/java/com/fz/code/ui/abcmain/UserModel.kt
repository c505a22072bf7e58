package com.fz.code.ui.abcmain

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util2.UserManager
import com.fz.code.repo.bean.sport.UserInfo

/**
 * The signed-in user shared by the home screen's pages; each value set is also the app's UserManager.ramUser.
 */
class UserModel : ViewModel() {
    val user: MutableLiveData<UserInfo> = object : MutableLiveData<UserInfo>() {
        override fun setValue(value: UserInfo?) {
            UserManager.ramUser = value
            super.setValue(value)
        }
    }
}
