package com.fz.code.repo;

import static com.fz.code.testing.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fz.code.repo.api.SportRepo;
import com.fz.code.repo.bean.sport.AddrListResult;
import com.fz.code.repo.bean.sport.AddressListResult;
import com.fz.code.repo.bean.sport.ConfirmOrderResult;
import com.fz.code.repo.bean.sport.GoldDetailResult;
import com.fz.code.repo.bean.sport.OrderResult;
import com.fz.code.repo.bean.sport.PanicHistoryResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * The shop's jobs (order quote and creation, addresses and areas, panic buy and phone recharge) through the app's
 * API layer against the stand-in server. Each user starts with the new-user gift's 2000 coins.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        assertEquals(0, await(SportRepo.INSTANCE.receiveNewUserReward(1)).getCode());
    }

    @After
    public void stopServer() {
        server.close();
    }

    private int addAddress() throws InterruptedException {
        assertEquals(0, await(SportRepo.INSTANCE.editAddress(0, "张三", "13800138000", "广东省", "广州市", "天河区",
                "体育西路1号", 1, 1)).getCode());
        return await(SportRepo.INSTANCE.getAddrList()).getData().get(0).getAddressId();
    }

    /** An order needs an address; with one, it debits the quoted price into the coin ledger and is listed. */
    @Test
    public void orderNeedsAnAddressThenDebitsTheCoins() throws Exception {
        ConfirmOrderResult quote = await(SportRepo.INSTANCE.confirmGoodsOrder(101, 1011, 0, 1));
        assertNull(quote.getData().getAddress());
        assertEquals(1, await(SportRepo.INSTANCE.createGoodsOrder(101, 1, 1011, 0, -1, "")).getCode());

        int addressId = addAddress();
        assertEquals(addressId, await(SportRepo.INSTANCE.confirmGoodsOrder(101, 1011, 0, 1)).getData().getAddress().getAddressId());
        assertEquals(0, await(SportRepo.INSTANCE.createGoodsOrder(101, 1, 1011, 0, addressId, "")).getCode());

        OrderResult.OrderData order = await(SportRepo.INSTANCE.getOrderList(1, 15)).getData().get(0);
        assertEquals("充电数据线", order.getGoodsName());
        assertEquals(1, order.getType());
        GoldDetailResult.GoldDetailData.GoldDetailBean line = await(SportRepo.INSTANCE.getGoldDetail(1, 20)).getData().getList().get(0);
        assertEquals(0, line.getInStatus());
        assertEquals(quote.getData().getFinalPrice(), line.getNumber(), 0);
        assertEquals(2000f - 1500f, await(SportRepo.INSTANCE.getUserInfo()).getData().getCurrency(), 0);
    }

    /** The quote is price × quantity; an order beyond the balance is refused and takes nothing. */
    @Test
    public void quoteMultipliesAndAnOrderBeyondTheBalanceIsRefused() throws Exception {
        int addressId = addAddress();
        ConfirmOrderResult quote = await(SportRepo.INSTANCE.confirmGoodsOrder(101, 1012, 0, 2));
        assertEquals(4000f, quote.getData().getFinalPrice(), 0);
        assertEquals(2000f, quote.getData().getGoods().getExchangeNumber(), 0);

        assertEquals(1, await(SportRepo.INSTANCE.createGoodsOrder(101, 2, 1012, 0, addressId, "")).getCode());
        assertEquals(2000f, await(SportRepo.INSTANCE.getUserInfo()).getData().getCurrency(), 0);
        assertTrue(await(SportRepo.INSTANCE.getOrderList(1, 15)).getData().isEmpty());
    }

    /** The address picker's levels: provinces, a province's cities, a city's counties; a wrong phone is refused. */
    @Test
    public void areasNestAndAnAddressNeedsAValidPhone() throws Exception {
        AddressListResult provinces = await(SportRepo.INSTANCE.getAreaList(0));
        int guangdong = provinces.getData().getAreaList().get(1).getId();
        int city = await(SportRepo.INSTANCE.getAreaList(guangdong)).getData().getAreaList().get(0).getId();
        AddressListResult counties = await(SportRepo.INSTANCE.getAreaList(city));

        assertEquals(3, provinces.getData().getAreaList().size());
        assertEquals("天河区", counties.getData().getAreaList().get(1).getAreaname());
        assertEquals(1, await(SportRepo.INSTANCE.editAddress(0, "张三", "1380013", "广东省", "广州市", "天河区", "1号", 1, 1)).getCode());
        AddrListResult none = await(SportRepo.INSTANCE.getAddrList());
        assertTrue(none.getData().isEmpty());
    }

    /** A won phone credit is recharged to a valid number only, and once; it then shows among the orders. */
    @Test
    public void panicPhoneCreditRefusesAWrongNumber() throws Exception {
        assertEquals(0, await(SportRepo.INSTANCE.submitPanicBuy(1)).getCode());
        PanicHistoryResult.Item won = await(SportRepo.INSTANCE.panicHistory(0, 15)).getData().getLogList().get(0);
        assertEquals(0, won.getType());
        assertEquals(0, won.getStatus());

        assertEquals(1, await(SportRepo.INSTANCE.rechargePhone(won.getId(), "12345")).getCode());
        assertEquals(0, await(SportRepo.INSTANCE.rechargePhone(won.getId(), "13800138000")).getCode());
        assertEquals(1, await(SportRepo.INSTANCE.rechargePhone(won.getId(), "13800138000")).getCode());
        assertEquals(3, await(SportRepo.INSTANCE.getOrderList(1, 15)).getData().get(0).getType());
        assertEquals(1, await(SportRepo.INSTANCE.panicHistory(0, 15)).getData().getLogList().get(0).getStatus());
    }
}
