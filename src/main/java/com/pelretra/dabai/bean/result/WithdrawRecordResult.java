package com.pelretra.dabai.bean.result;

import com.pelretra.utils.DateUtil;

import java.util.Date;
import java.util.TimeZone;

/**
 * One line of the wallet records: an income (rent, deposit or points; type says which, empty for
 * points) or a withdrawal (type "alipay" or "wechat", status 2 done / 3 failed / else pending).
 * Money is in fen. operateType ("income" / "withdraw") is set by the app when it merges both lists.
 */
public class WithdrawRecordResult {
    private String orderno;
    /** UTC time stamp of the server, e.g. 2020-05-01T08:30:00.000Z. */
    private String createtime;
    private String type;
    private String account;
    private int amount;
    private int status;
    private String submsg;
    private String project;
    private int numbers;
    private IncomeInfo info;
    private String operateType;

    /** createtime in ms; 0 when it is missing or malformed. */
    public Long getLongCreateTime() {
        Date date = createtime == null ? null
                : DateUtil.parseDate(createtime, DateUtil.DatePattern.ALL_TIME_MS_UTC, TimeZone.getTimeZone("UTC"));
        return date == null ? 0L : date.getTime();
    }

    /** Midnight (local time) of the day of createtime, in ms: records of one day share it. */
    public long getLongCreateDate() {
        String day = DateUtil.formatDate(new Date(getLongCreateTime()), DateUtil.DatePattern.ONLY_DAY);
        return DateUtil.parseDate(day, DateUtil.DatePattern.ONLY_DAY).getTime();
    }

    public String getOrderno() {
        return orderno;
    }

    public String getType() {
        return type;
    }

    public String getAccount() {
        return account;
    }

    public int getAmount() {
        return amount;
    }

    public int getStatus() {
        return status;
    }

    public String getSubmsg() {
        return submsg;
    }

    public String getProject() {
        return project;
    }

    public int getNumbers() {
        return numbers;
    }

    public IncomeInfo getInfo() {
        return info;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    /** What a rent or deposit income was paid for: the fee in fen, the house and the tenant. */
    public static class IncomeInfo {
        private double fee;
        private String house;
        private String tenantname;

        public double getFee() {
            return fee;
        }

        public String getHouse() {
            return house;
        }

        public String getTenantname() {
            return tenantname;
        }
    }
}
