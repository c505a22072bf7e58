package app.util2

import com.fz.code.repo.bean.sport.UserInfo

/**
 * The user as last loaded from the server, held in memory (null until a load sets it).
 */
object UserManager {
    var ramUser: UserInfo? = null
}
