package app.ui.view.address;

import com.fz.code.repo.bean.sport.AddressListResult;

/**
 * Told the province, city and county picked; county is null when the city has none.
 */
public interface OnAddressSelectedListener {
    void onAddressSelected(AddressListResult.DataBean.AreaList province, AddressListResult.DataBean.AreaList city,
                           AddressListResult.DataBean.AreaList county);
}
