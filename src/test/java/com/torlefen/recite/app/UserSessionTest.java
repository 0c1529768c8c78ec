package com.torlefen.recite.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torlefen.recite.dao.entity.Account;

import org.junit.Test;

import java.util.Date;

/**
 * Checks UserSession's three right tests against an account whose end dates fall now, a day ago
 * and a day ahead. The account is set on the shared instance that getInstance returns.
 */
public class UserSessionTest {

    /**
     * One day in milliseconds: 86400000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** The VIP, roots and illustration rights hold through their end day, and not after it. */
    @Test
    public void rightsEndWithTheirEndDay() {
        Account account = new Account();
        account.setLemonId(7L);
        // vipEnd is the current moment, so VIP must count as valid through its end day, while
        // raEnd a full day back must be invalid.
        account.setVipEnd(new Date());
        account.setRaEnd(new Date(System.currentTimeMillis() - DAY));
        account.setPicEnd(new Date(System.currentTimeMillis() + DAY));

        UserSession session = UserSession.getInstance();
        session.setAccount(account);

        assertTrue(session.isVipValid());
        assertFalse(session.isRaValid());
        assertTrue(session.isPicValid());
    }
}
