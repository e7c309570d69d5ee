/*
 * Robolectric tests that store rows in Realm and ActiveAndroid and check the lookups of CallSearch
 * and CallDbHelper. They cover number matching with and without the country code, prefix and area
 * code matching, block history lookups and per-industry counts.
 */
package com.eldenix.hongkongjunkcalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eldenix.hongkongjunkcalls.model.BlockHistory;
import com.eldenix.hongkongjunkcalls.model.TmBlackList;
import com.eldenix.hongkongjunkcalls.model.TmBlockStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import app.catalog.model.Credential;
import app.catalog.model.Product;
import app.catalog.model.Store;
import data.CallDbHelper;
import data.CallSearch;
import io.realm.Realm;

/** The data layer's lookups and writes, on rows stored the way the app stores them. */
@RunWith(RobolectricTestRunner.class)
public class CallDataTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void numbersMatchWithOrWithoutTheCountryCodeByPrefixAndByAreaCode() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            Product product = new Product();
            product.setTitle("31042454");
            r.insertOrUpdate(product);
            Credential credential = new Credential();
            credential.setUsername("28123456");
            r.insertOrUpdate(credential);
            for (String code : new String[] {"+1", "+1876", "+86"}) {
                Store store = new Store();
                store.setPhone(code);
                r.insertOrUpdate(store);
            }
        });
        // With hcc "852" the forms are "+85231042454", "31042454" and "+85231042454"; the second
        // one matches the stored title.
        assertEquals("31042454", CallSearch.findProduct("+85231042454", realm, "852").getTitle());
        // A "+853" number with hcc "852" keeps its prefix, so no form equals "31042454".
        assertNull(CallSearch.findProduct("+85331042454", realm, "852"));
        assertEquals("28123456", CallSearch.findCredential("+85328123456", realm, "853").getUsername());

        blackList("+85329876543", 0);
        blackList("+8536", 1);
        // The stored entry carries "+853", but with hcc "852" the forms are "29876543" and
        // "+85229876543", so nothing matches.
        assertNull(CallDbHelper.findBlackList("29876543", "852"));
        assertEquals("+8536", CallDbHelper.findPrefixBlackList("+85362345678", "853").number);
        // The exact lookup requires isPrefixWildcard = 0, so the prefix row itself is not found.
        assertNull(CallDbHelper.findBlackList("+8536", "853"));

        // Both "+1" and "+1876" start this number; the longer code wins.
        assertEquals("+1876", CallSearch.findAreaCode("+18765550100", realm).getPhone());
        assertEquals("+1", CallSearch.findAreaCode("+12125550100", realm).getPhone());
        // "+852" starts with neither "+1" nor "+86".
        assertNull(CallSearch.findAreaCode("+85291234567", realm));
    }

    @Test
    public void blockHistoryDedupeAndIndustryCounts() {
        BlockHistory history = new BlockHistory();
        history.name = "Acme Loans";
        history.number = "31042454";
        history.updateTime = 1700000000L;
        history.save();
        assertTrue(CallDbHelper.hasBlockHistory("31042454", 1700000000L));
        assertTrue(CallDbHelper.hasBlockHistory("Acme Loans", 1700000000L));
        // The time must match exactly: one second later finds nothing.
        assertFalse(CallDbHelper.hasBlockHistory("31042454", 1700000001L));
        assertFalse(CallDbHelper.hasBlockHistory("31042455", 1700000000L));

        HashMap<Integer, Integer> counts = new HashMap<>();
        counts.put(4, 10);
        counts.put(3, 20);
        CallDbHelper.updateCounts(counts);
        TmBlockStatus chosen = CallDbHelper.findBlockStatus(4);
        // Marks industry 4 as chosen by the user, to show that the next update keeps this status.
        chosen.status = '2';
        chosen.save();
        counts.put(4, 11);
        counts.put(7, 1);
        // In the second run, industry 4 updates its count and keeps '2', 3 is rewritten with 20,
        // and 7 is new with status '1'. The rows come back ordered by industryId.
        CallDbHelper.updateCounts(counts);
        StringBuilder rows = new StringBuilder();
        for (TmBlockStatus status : CallDbHelper.getBlockStatuses()) {
            rows.append(status.industryId).append(':').append(status.count).append(':').append(status.status).append(' ');
        }
        assertEquals("3:20:1 4:11:2 7:1:1 ", rows.toString());
    }

    private static void blackList(String number, int prefix) {
        TmBlackList row = new TmBlackList();
        row.number = number;
        row.name = "n";
        row.isPrefixWildcard = prefix;
        row.save();
    }
}
