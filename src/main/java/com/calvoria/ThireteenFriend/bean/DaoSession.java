/*
 * Holds one greenDAO session over a database and owns the FriendsCacheDao with its configuration.
 * The constructor clones the shared config from daoConfigMap before initialising its identity
 * scope, so the scope's cached entities belong to this session alone. clear() empties that scope.
 */
package com.calvoria.ThireteenFriend.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig friendsCacheDaoConfig;

    private final FriendsCacheDao friendsCacheDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        friendsCacheDaoConfig = daoConfigMap.get(FriendsCacheDao.class).clone();
        friendsCacheDaoConfig.initIdentityScope(type);

        friendsCacheDao = new FriendsCacheDao(friendsCacheDaoConfig, this);

        // Registering maps FriendsCache to its DAO, so the base session's generic entity methods
        // can route to it.
        registerDao(FriendsCache.class, friendsCacheDao);
    }
    
    public void clear() {
        friendsCacheDaoConfig.clearIdentityScope();
    }

    public FriendsCacheDao getFriendsCacheDao() {
        return friendsCacheDao;
    }

}
