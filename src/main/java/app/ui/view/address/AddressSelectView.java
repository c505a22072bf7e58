package app.ui.view.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fz.code.R;
import com.fz.code.repo.bean.sport.AddressListResult.DataBean.AreaList;

import java.util.ArrayList;
import java.util.List;

/**
 * The province / city / county picker: a row of three tabs over the list of one level. Picking an area asks the
 * provider for the next level; a tab shows its level again. The third pick (or a city without counties) tells the
 * listener.
 */
public class AddressSelectView {
    private static final int PROVINCE = 0, CITY = 1, COUNTY = 2;
    private final View view;
    private final TextView[] tabs;
    private final ListView listView;
    private final ArrayAdapter<String> adapter;
    /** The areas of each level as last loaded, and the one picked at each level. */
    private final List<List<AreaList>> levels = new ArrayList<>();
    private final AreaList[] picked = new AreaList[3];
    private int level = PROVINCE;
    private AddressProvider provider;
    private OnAddressSelectedListener listener;

    public AddressSelectView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.view_address_select, null);
        tabs = new TextView[]{view.findViewById(R.id.tv_province), view.findViewById(R.id.tv_city),
                view.findViewById(R.id.tv_county)};
        listView = view.findViewById(R.id.lv_area);
        adapter = new ArrayAdapter<>(context, R.layout.item_area, R.id.tv_area_name, new ArrayList<String>());
        listView.setAdapter(adapter);
        for (int i = 0; i < 3; i++) {
            levels.add(new ArrayList<AreaList>());
            final int tab = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show(tab);
                }
            });
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                pick(levels.get(level).get(position));
            }
        });
        show(PROVINCE);
    }

    public View getView() {
        return view;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    /** Loads the provinces from the provider. */
    public void setAddressProvider(AddressProvider provider) {
        this.provider = provider;
        provider.provideProvinces(callback(PROVINCE));
    }

    private AddressProvider.ResultCallback<AreaList> callback(final int forLevel) {
        return new AddressProvider.ResultCallback<AreaList>() {
            @Override
            public void send(List<AreaList> result) {
                levels.get(forLevel).clear();
                if (result != null) {
                    levels.get(forLevel).addAll(result);
                }
                if (forLevel == COUNTY && levels.get(COUNTY).isEmpty()) {
                    done();
                } else {
                    show(forLevel);
                }
            }
        };
    }

    private void pick(AreaList area) {
        picked[level] = area;
        for (int i = level + 1; i < 3; i++) {
            picked[i] = null;
            levels.get(i).clear();
        }
        if (level == PROVINCE) {
            provider.provideCitiesWith(area.getId(), callback(CITY));
        } else if (level == CITY) {
            provider.provideCountiesWith(area.getId(), callback(COUNTY));
        } else {
            done();
        }
        updateTabs();
    }

    private void done() {
        if (listener != null) {
            listener.onAddressSelected(picked[PROVINCE], picked[CITY], picked[COUNTY]);
        }
    }

    /** Shows the list of one level; a level after an unpicked one can't be shown. */
    private void show(int newLevel) {
        if (newLevel > PROVINCE && picked[newLevel - 1] == null) {
            return;
        }
        level = newLevel;
        adapter.clear();
        for (AreaList area : levels.get(level)) {
            adapter.add(area.getAreaname());
        }
        adapter.notifyDataSetChanged();
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < 3; i++) {
            boolean reachable = i == PROVINCE || picked[i - 1] != null;
            tabs[i].setVisibility(reachable ? View.VISIBLE : View.GONE);
            tabs[i].setText(picked[i] != null ? picked[i].getAreaname() : "请选择");
            tabs[i].setSelected(i == level);
        }
    }
}
