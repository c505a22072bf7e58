/*
 * Supplies area lists at three levels: provinces, cities for a province id and counties for a city
 * id. Each list is handed to a ResultCallback instead of being returned.
 */
package app.ui.view.address;

import com.fz.code.repo.bean.sport.AddressListResult;

import java.util.List;

public interface AddressProvider {
    void provideProvinces(ResultCallback<AddressListResult.DataBean.AreaList> addressResultCallback);
    void provideCitiesWith(int provinceId, ResultCallback<AddressListResult.DataBean.AreaList> addressResultCallback);
    void provideCountiesWith(int cityId, ResultCallback<AddressListResult.DataBean.AreaList> addressResultCallback);

    /**
     * Receives the list for one request through send.
     */
    interface ResultCallback<T> {
        void send(List<T> result);
    }
}
