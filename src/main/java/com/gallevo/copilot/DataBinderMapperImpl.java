/*
 * Resolves data-binding objects for fifteen layouts. A layout resource id is first turned into a
 * small internal code through INTERNAL_LAYOUT_ID_LOOKUP. The view's tag is then checked against
 * the string "layout/<name>_0" before the matching binding class is constructed. getLayoutId goes
 * the other way, from tag string to resource id, and convertBrIdToString turns BR property ids
 * into names. collectDependencies hands back two further mappers. All lookup tables are filled
 * once in static initializers and only read afterwards.
 */
package com.gallevo.copilot;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gallevo.copilot.databinding.ActivityTripMapBindingImpl;
import com.gallevo.copilot.databinding.BluetoothDeviceRowItemBindingImpl;
import com.gallevo.copilot.databinding.CarListItemBindingImpl;
import com.gallevo.copilot.databinding.DrivingEventRowItemBindingImpl;
import com.gallevo.copilot.databinding.FragmentLeaderBoardWithScoreBindingImpl;
import com.gallevo.copilot.databinding.FragmentProfileBindingImpl;
import com.gallevo.copilot.databinding.FragmentSettingsBindingImpl;
import com.gallevo.copilot.databinding.FragmentTripsBindingImpl;
import com.gallevo.copilot.databinding.LeaderBoardItemBindingImpl;
import com.gallevo.copilot.databinding.MissingSensorFragmentDialogBindingImpl;
import com.gallevo.copilot.databinding.ProfileVehicleListItemBindingImpl;
import com.gallevo.copilot.databinding.SdkErrorGroupBindingImpl;
import com.gallevo.copilot.databinding.SdkErrorItemChildBindingImpl;
import com.gallevo.copilot.databinding.TripItemBindingImpl;
import com.gallevo.copilot.databinding.VehicleListItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal codes run from 1 to 15, and none is 0, because SparseIntArray.get returns 0 for a
   * missing key. A result of 0 therefore means the layout is not one of these.
   */
  private static final int LAYOUT_ACTIVITYTRIPMAP = 1;

  private static final int LAYOUT_BLUETOOTHDEVICEROWITEM = 2;

  private static final int LAYOUT_CARLISTITEM = 3;

  private static final int LAYOUT_DRIVINGEVENTROWITEM = 4;

  private static final int LAYOUT_FRAGMENTLEADERBOARDWITHSCORE = 5;

  private static final int LAYOUT_FRAGMENTPROFILE = 6;

  private static final int LAYOUT_FRAGMENTSETTINGS = 7;

  private static final int LAYOUT_FRAGMENTTRIPS = 8;

  private static final int LAYOUT_LEADERBOARDITEM = 9;

  private static final int LAYOUT_MISSINGSENSORFRAGMENTDIALOG = 10;

  private static final int LAYOUT_PROFILEVEHICLELISTITEM = 11;

  private static final int LAYOUT_SDKERRORGROUP = 12;

  private static final int LAYOUT_SDKERRORITEMCHILD = 13;

  private static final int LAYOUT_TRIPITEM = 14;

  private static final int LAYOUT_VEHICLELISTITEM = 15;

  /**
   * Maps R.layout resource ids to the codes above, with capacity 15 for the fifteen puts below.
   * Any other layout id reads back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // Adding a layout takes four matching edits: an entry here, a new code constant, a switch case
    // in getDataBinder and a tag entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trip_map, LAYOUT_ACTIVITYTRIPMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bluetooth_device_row_item, LAYOUT_BLUETOOTHDEVICEROWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.car_list_item, LAYOUT_CARLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.driving_event_row_item, LAYOUT_DRIVINGEVENTROWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_leader_board_with_score, LAYOUT_FRAGMENTLEADERBOARDWITHSCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trips, LAYOUT_FRAGMENTTRIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.leader_board_item, LAYOUT_LEADERBOARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.missing_sensor_fragment_dialog, LAYOUT_MISSINGSENSORFRAGMENTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_vehicle_list_item, LAYOUT_PROFILEVEHICLELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sdk_error_group, LAYOUT_SDKERRORGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sdk_error_item_child, LAYOUT_SDKERRORITEMCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trip_item, LAYOUT_TRIPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vehicle_list_item, LAYOUT_VEHICLELISTITEM);
  }

  /**
   * Builds the binding for a single root view. It returns null only when layoutId is not in the
   * lookup table, and otherwise it either returns a binding or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.trip_item yields 14, which selects the LAYOUT_TRIPITEM case. An
    // unknown id yields 0, fails the > 0 test and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a known layout the tag is the only proof that the view belongs to it. A view without a
      // tag is therefore an error, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYTRIPMAP: {
          // Only the "_0" tag is accepted. Any other tag on a view of this layout throws
          // IllegalArgumentException, naming both the layout and the tag received.
          if ("layout/activity_trip_map_0".equals(tag)) {
            return new ActivityTripMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trip_map is invalid. Received: " + tag);
        }
        case  LAYOUT_BLUETOOTHDEVICEROWITEM: {
          if ("layout/bluetooth_device_row_item_0".equals(tag)) {
            return new BluetoothDeviceRowItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bluetooth_device_row_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CARLISTITEM: {
          if ("layout/car_list_item_0".equals(tag)) {
            return new CarListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for car_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DRIVINGEVENTROWITEM: {
          if ("layout/driving_event_row_item_0".equals(tag)) {
            return new DrivingEventRowItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for driving_event_row_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLEADERBOARDWITHSCORE: {
          if ("layout/fragment_leader_board_with_score_0".equals(tag)) {
            return new FragmentLeaderBoardWithScoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_leader_board_with_score is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRIPS: {
          if ("layout/fragment_trips_0".equals(tag)) {
            return new FragmentTripsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trips is invalid. Received: " + tag);
        }
        case  LAYOUT_LEADERBOARDITEM: {
          if ("layout/leader_board_item_0".equals(tag)) {
            return new LeaderBoardItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for leader_board_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MISSINGSENSORFRAGMENTDIALOG: {
          if ("layout/missing_sensor_fragment_dialog_0".equals(tag)) {
            return new MissingSensorFragmentDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for missing_sensor_fragment_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEVEHICLELISTITEM: {
          if ("layout/profile_vehicle_list_item_0".equals(tag)) {
            return new ProfileVehicleListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_vehicle_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SDKERRORGROUP: {
          if ("layout/sdk_error_group_0".equals(tag)) {
            return new SdkErrorGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sdk_error_group is invalid. Received: " + tag);
        }
        case  LAYOUT_SDKERRORITEMCHILD: {
          if ("layout/sdk_error_item_child_0".equals(tag)) {
            return new SdkErrorItemChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sdk_error_item_child is invalid. Received: " + tag);
        }
        case  LAYOUT_TRIPITEM: {
          if ("layout/trip_item_0".equals(tag)) {
            return new TripItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for trip_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VEHICLELISTITEM: {
          if ("layout/vehicle_list_item_0".equals(tag)) {
            return new VehicleListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vehicle_list_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for an unknown layout, since every case in the switch either returns or throws.
    return null;
  }

  /**
   * Multi-root variant of the lookup. A null or empty array gives null. For a known layout it
   * still requires a tag on the first view, then returns null in every case.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: a tag such as "layout/trip_item_0" gives R.layout.trip_item. A null
   * or unrecognised tag gives 0, the same not-found value used by the layout lookup.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test is needed before unboxing, because HashMap.get returns null for an absent key.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name for a BR id, for example 17 gives "trip". An id outside 0 to 26
   * returns null, because SparseArray.get yields null for missing keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mapper of the base adapters library and the mapper of the onboarding module as a
   * new list each call. The capacity of 2 matches the two adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.gallevo.onboarding.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder whose table is built the first time sKeys is read, which is the first
   * convertBrIdToString call, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 27 covers ids 0 through 26, and each key must equal the value of the BR constant
     * with that name.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(27);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "appUtils");
      sKeys.put(2, "bluetoothDevice");
      sKeys.put(3, "cardBackgroundColor");
      sKeys.put(4, "drivingEvent");
      sKeys.put(5, "fromSettingPage");
      sKeys.put(6, "groupText");
      sKeys.put(7, "leaderBoardDataModel");
      sKeys.put(8, "leaderBoardFragment");
      sKeys.put(9, "leaderBoardStats");
      sKeys.put(10, "mStrokeColor");
      sKeys.put(11, "makeModel");
      sKeys.put(12, "milesDrivenSelected");
      sKeys.put(13, "ranking");
      sKeys.put(14, "safetyScoreSelected");
      sKeys.put(15, "sdkError");
      sKeys.put(16, "showPermissionIconTintable");
      sKeys.put(17, "trip");
      sKeys.put(18, "tripsSelected");
      sKeys.put(19, "unit");
      sKeys.put(20, "userId");
      sKeys.put(21, "userRank");
      sKeys.put(22, "vehicleData");
      sKeys.put(23, "vehicleViewModel");
      sKeys.put(24, "viewModel");
      sKeys.put(25, "viewPagerCurrentPosition");
      sKeys.put(26, "viewPagerSize");
    }
  }

  /**
   * Tag-to-layout map read only by getLayoutId. Its keys are the same strings getDataBinder
   * compares tags against, so the two lists must stay in step.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/activity_trip_map_0", R.layout.activity_trip_map);
      sKeys.put("layout/bluetooth_device_row_item_0", R.layout.bluetooth_device_row_item);
      sKeys.put("layout/car_list_item_0", R.layout.car_list_item);
      sKeys.put("layout/driving_event_row_item_0", R.layout.driving_event_row_item);
      sKeys.put("layout/fragment_leader_board_with_score_0", R.layout.fragment_leader_board_with_score);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
      sKeys.put("layout/fragment_trips_0", R.layout.fragment_trips);
      sKeys.put("layout/leader_board_item_0", R.layout.leader_board_item);
      sKeys.put("layout/missing_sensor_fragment_dialog_0", R.layout.missing_sensor_fragment_dialog);
      sKeys.put("layout/profile_vehicle_list_item_0", R.layout.profile_vehicle_list_item);
      sKeys.put("layout/sdk_error_group_0", R.layout.sdk_error_group);
      sKeys.put("layout/sdk_error_item_child_0", R.layout.sdk_error_item_child);
      sKeys.put("layout/trip_item_0", R.layout.trip_item);
      // This is the fifteenth entry, matching the initial capacity of 15 and the fifteen layouts
      // in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/vehicle_list_item_0", R.layout.vehicle_list_item);
    }
  }
}
