package com.pelretra.dabai.bean.result;

import com.pelretra.dabai.database.AreaResultDao;
import com.pelretra.dabai.database.DaoSession;

import org.greenrobot.greendao.DaoException;

import java.util.List;

/**
 * Stored row (AreaResultDao, city database): a province, city or district with its code; the
 * top level has parentCode "0". children are the areas whose parentCode is this code, loaded
 * from the session the row was read with.
 */
public class AreaResult {
    private Long id;
    private String code;
    private String name;
    private String parentCode;

    private List<AreaResult> children;
    private transient DaoSession daoSession;

    public AreaResult() {
    }

    public AreaResult(Long id, String code, String name, String parentCode) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.parentCode = parentCode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    /** Lazy to-many load of the areas below this one; throws when the row was not read from a session. */
    public List<AreaResult> getChildren() {
        if (children == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<AreaResult> loaded = daoSession.getAreaResultDao().queryBuilder()
                    .where(AreaResultDao.Properties.ParentCode.eq(code)).list();
            synchronized (this) {
                if (children == null) {
                    children = loaded;
                }
            }
        }
        return children;
    }

    /** Called by AreaResultDao when it loads or inserts the row. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
