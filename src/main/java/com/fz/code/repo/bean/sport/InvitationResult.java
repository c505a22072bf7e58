package com.fz.code.repo.bean.sport;

import com.fz.code.repo.bean.BaseResult;

/**
 * Answer to an entered invitation code; currency 0 means no reward today.
 */
public class InvitationResult extends BaseResult {

    private InvitationData data;

    public InvitationData getData() {
        return data;
    }

    public static class InvitationData {

        private float currency;

        public float getCurrency() {
            return currency;
        }
    }
}
