package com.belritix.wxb.model;

/**
 * Order status as the server sends it ("status"). The codes run by step in tens: the first code
 * of a step is the pending state, the next ones its outcomes (expired, failed ...). The stub
 * server uses the same table.
 */
public enum OrderStatus {
    STATUS_UNSET(0),
    qualification(10),
    qualificationExpire(11),
    basicInfoPendingUser(20),
    basicInfoPendingUserExpire(21),
    payPendingUser(30),
    payPendingUserExpire(31),
    onePreProofPendingUser(40),
    onePreProofPendingUserExpire(41),
    preProofReviewPendingCompany(50),
    preProofReviewFailedCanReqReviewAgain(51),
    preProofReviewFailedAbandoned(52),
    preProofReviewFailedRefundPendingCompany(53),
    preProofReviewFailedRefunded(54),
    postProofPendingUser(60),
    postProofPendingUserExpire(61),
    twoPreProofPendingUser(70),
    twoPreProofPendingUserExpire(71),
    insuring(80),
    insuringExpire(81),
    claimReviewPendingCompany(90),
    claimFailedCanClaimAgain(91),
    claimFailedCannotClaimAgain(92),
    claimSuccessPayPendingCompany(93),
    claimSuccessPayed(94),
    claimPeriodExpire(95),
    claimSuccessPayedStillInsuring(96);

    private final int code;

    OrderStatus(int code) {
        this.code = code;
    }

    /**
     * Never null: an unknown code gives STATUS_UNSET.
     */
    public static OrderStatus fromCode(int code) {
        for (OrderStatus status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return STATUS_UNSET;
    }
}
