package com.cymevex.consumer.bean;

public enum DisputeType {
    ALL,
    PENDING,
    ACCEPTED,
    AUDITED,
    COMPENSATED,
    DONE,
    CANCELED;

    /**
     * Indexed by ordinal(), so it must keep the same order and length as the constants.
     */
    private String[] names={"all","pending","accepted","audited","compensated","done","canceled"};
    /**
     * Codes 0 to 6 follow declaration order. Unknown values fall back to ALL, the same as 0.
     */
    public static DisputeType valueOf(int value) {
        DisputeType type;
        switch (value) {
            case 0:
                type = ALL;
                break;
            case 1:
                type = PENDING;
                break;
            case 2:
                type = ACCEPTED;
                break;
            case 3:
                type = AUDITED;
                break;
            case 4:
                type = COMPENSATED;
                break;
            case 5:
                type = DONE;
                break;
            case 6:
                type = CANCELED;
                break;
            default:
                type = ALL;
        }
        return type;
    }
    @Override
    public String toString() {
        return names[ordinal()];
    }
}
