package com.pelretra.dabai.bean.result;

import com.pelretra.dabai.database.AreaResultDao;
import com.pelretra.dabai.database.DaoSession;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * One region of the city database: a province (parentCode "0"), a city, a district or a street.
 * Its children are the regions whose parentCode is this code.
 */
public class AreaResult {
    private Long id;
    private String code;
    private String name;
    private String parentCode;

    private List<AreaResult> children;

    /** Used to resolve relations */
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

    /**
     * To-many relationship, resolved on first access.
     */
    public List<AreaResult> getChildren() {
        if (children == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AreaResultDao targetDao = daoSession.getAreaResultDao();
            List<AreaResult> childrenNew = targetDao._queryAreaResult_Children(code);
            synchronized (this) {
                if (children == null) {
                    children = childrenNew;
                }
            }
        }
        return children;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
