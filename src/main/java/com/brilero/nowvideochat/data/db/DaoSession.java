/*
 * Builds the set of DAOs for one session. For each of the five entity types it copies the
 * configuration registered by DaoMaster, gives the copy an identity scope of the requested type,
 * builds the DAO on it and registers the DAO under its entity class. The getters return those same
 * instances for the session's lifetime.
 */
package com.brilero.nowvideochat.data.db;

import com.brilero.nowvideochat.data.entity.Action;
import com.brilero.nowvideochat.data.entity.Avatar;
import com.brilero.nowvideochat.data.entity.HiNotification;
import com.brilero.nowvideochat.data.entity.OnlineNotification;
import com.brilero.nowvideochat.data.entity.User;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity, each with its own copy of the DAO configuration.
 */
public class DaoSession extends AbstractDaoSession
{

    /**
     * Copies made per session, so each session's identity scope lives in its own config rather
     * than in the master's shared objects.
     */
    private final DaoConfig avatarConfig;
    private final DaoConfig hiNotificationConfig;
    private final DaoConfig onlineNotificationConfig;
    private final DaoConfig userConfig;
    private final DaoConfig actionConfig;

    private final AvatarDao avatarDao;
    private final HiNotificationDao hiNotificationDao;
    private final OnlineNotificationDao onlineNotificationDao;
    private final UserDao userDao;
    private final ActionDao actionDao;

    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap)
    {
        super(db);

        // get returns null for a DAO class that DaoMaster did not register, and clone would then
        // throw NullPointerException. The five classes here match DaoMaster's five
        // registerDaoClass calls.
        avatarConfig = daoConfigMap.get(AvatarDao.class).clone();
        avatarConfig.initIdentityScope(type);

        hiNotificationConfig = daoConfigMap.get(HiNotificationDao.class).clone();
        hiNotificationConfig.initIdentityScope(type);

        onlineNotificationConfig = daoConfigMap.get(OnlineNotificationDao.class).clone();
        onlineNotificationConfig.initIdentityScope(type);

        userConfig = daoConfigMap.get(UserDao.class).clone();
        userConfig.initIdentityScope(type);

        actionConfig = daoConfigMap.get(ActionDao.class).clone();
        actionConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope, because each greenDAO
        // DAO takes the scope from its config when constructed.
        avatarDao = new AvatarDao(avatarConfig, this);
        hiNotificationDao = new HiNotificationDao(hiNotificationConfig, this);
        onlineNotificationDao = new OnlineNotificationDao(onlineNotificationConfig, this);
        userDao = new UserDao(userConfig, this);
        actionDao = new ActionDao(actionConfig, this);

        // Registers each DAO under its entity class, so session-level insert, load or delete on an
        // entity reaches the matching DAO.
        registerDao(Avatar.class, avatarDao);
        registerDao(HiNotification.class, hiNotificationDao);
        registerDao(OnlineNotification.class, onlineNotificationDao);
        registerDao(User.class, userDao);
        registerDao(Action.class, actionDao);
    }

    public AvatarDao getAvatarDao()
    {
        return avatarDao;
    }

    public HiNotificationDao getHiNotificationDao()
    {
        return hiNotificationDao;
    }

    public OnlineNotificationDao getOnlineNotificationDao()
    {
        return onlineNotificationDao;
    }

    public UserDao getUserDao()
    {
        return userDao;
    }

    public ActionDao getActionDao()
    {
        return actionDao;
    }

}
