/*
 * Maps FriendsCache objects to the FRIENDS_CACHE table with four columns, where userId is the
 * INTEGER primary key stored as _id. Properties fixes each field's ordinal, which is both its
 * cursor offset and, plus one, its bind index. The bindValues overloads write entities, the
 * readEntity methods read them, and updateKeyAfterInsert copies the row id back into userId.
 */
package com.calvoria.ThireteenFriend.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FRIENDS_CACHE".
*/
public class FriendsCacheDao extends AbstractDao<FriendsCache, Long> {

    public static final String TABLENAME = "FRIENDS_CACHE";

    /**
     * Properties of entity FriendsCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property lists ordinal, Java type, property name, primary-key flag and column name;
         * the ordinals must match the column order in createTable.
         */
        public final static Property UserId = new Property(0, long.class, "userId", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property UserAvatar = new Property(2, String.class, "userAvatar", false, "USER_AVATAR");
        public final static Property UserVip = new Property(3, String.class, "userVip", false, "USER_VIP");
    }


    public FriendsCacheDao(DaoConfig config) {
        super(config);
    }
    
    public FriendsCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, calling this on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FRIENDS_CACHE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: userId
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"USER_AVATAR\" TEXT," + // 2: userAvatar
                "\"USER_VIP\" TEXT);"); // 3: userVip
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRIENDS_CACHE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FriendsCache entity) {
        // Bindings are cleared first because a null string is simply left unbound; otherwise a
        // reused statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserId());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String userAvatar = entity.getUserAvatar();
        if (userAvatar != null) {
            stmt.bindString(3, userAvatar);
        }
 
        String userVip = entity.getUserVip();
        if (userVip != null) {
            stmt.bindString(4, userVip);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FriendsCache entity) {
        // Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement;
        // both must stay in step with each other and with the column order.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserId());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String userAvatar = entity.getUserAvatar();
        if (userAvatar != null) {
            stmt.bindString(3, userAvatar);
        }
 
        String userVip = entity.getUserVip();
        if (userVip != null) {
            stmt.bindString(4, userVip);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FriendsCache readEntity(Cursor cursor, int offset) {
        // Text columns are checked with isNull so SQL NULL stays null; userId is read directly
        // because its column is NOT NULL.
        FriendsCache entity = new FriendsCache( //
            cursor.getLong(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userAvatar
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // userVip
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FriendsCache entity, int offset) {
        // Refills an existing object using the same offsets as the constructor-based readEntity.
        entity.setUserId(cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserVip(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FriendsCache entity, long rowId) {
        // SQLite makes an INTEGER PRIMARY KEY column the row id itself, so the id assigned on
        // insert becomes the entity's userId.
        entity.setUserId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FriendsCache entity) {
        // A null entity yields null rather than an exception; otherwise the primitive userId is
        // boxed.
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(FriendsCache entity) {
        // The user property 'userId' has a primitive type and a primitive type cannot be null. Therefore, this check will always return 'true'. You can remove this exception by fixing your model in the model file.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the greenDAO base that FriendsCache objects may be modified, which
        // updateKeyAfterInsert relies on to set the key.
        return true;
    }
    
}
