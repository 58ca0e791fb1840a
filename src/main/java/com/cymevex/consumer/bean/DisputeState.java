package com.cymevex.consumer.bean;

public enum DisputeState {
    NONE,
    PENDING_ORDER,             //待接单
    ORDER_ACCEPTED,            //已接单
    IN_TRANSFER,               //待受理(已接单)
    ACCEPTED,                  //已受理
    AUDITED,                   //已审核
    COMPENSATED,               //已先赔
    COMPLETED,                 //已完成
    CANCELED;                   //已取消


    /**
     * Indexed by ordinal(), so it must list one title per constant in declaration order. The first
     * three pending states share one title. Adding a constant without a title makes toString
     * throw.
     */
    private final static String[] TITLES = {"未知", "待受理", "待受理", "待受理", "已受理", "已审核", "已先赔",
            "已完成", "已取消"};

    /**
     * Maps integer codes 1 to 8 in declaration order. Any other value, including 0 and negatives,
     * gives NONE.
     */
    public static DisputeState valueOf(int value) {
        DisputeState state;
        switch (value) {
            case 1:
                state = PENDING_ORDER;
                break;
            case 2:
                state = ORDER_ACCEPTED;
                break;
            case 3:
                state = IN_TRANSFER;
                break;
            case 4:
                state = ACCEPTED;
                break;
            case 5:
                state = AUDITED;
                break;
            case 6:
                state = COMPENSATED;
                break;
            case 7:
                state = COMPLETED;
                break;
            case 8:
                state = CANCELED;
                break;
            default:
                state = NONE;
                break;
        }
        return state;
    }

    @Override
    public String toString() {
        return TITLES[ordinal()];
    }

    /**
     * The three states before acceptance collapse into PENDING. NONE has no case, so it returns
     * null.
     */
    public DisputeType toDisputeType() {
        DisputeType type = null;
        switch (this) {
            case PENDING_ORDER:
            case ORDER_ACCEPTED:
            case IN_TRANSFER:
                type = DisputeType.PENDING;
                break;
            case ACCEPTED:
                type = DisputeType.ACCEPTED;
                break;
            case AUDITED:
                type = DisputeType.AUDITED;
                break;
            case COMPENSATED:
                type = DisputeType.COMPENSATED;
                break;
            case COMPLETED:
                type = DisputeType.DONE;
                break;
            case CANCELED:
                type = DisputeType.CANCELED;
                break;
        }
        return type;

    }
}
