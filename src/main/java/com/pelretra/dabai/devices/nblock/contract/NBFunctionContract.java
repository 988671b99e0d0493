/*
 * Groups device-function interfaces: a function loader and its view with error and empty states, a
 * device-selection listener, a model that opens a door by password, a presenter and view pair for
 * resetting a device, and a view for open results and refresh.
 */
package com.pelretra.dabai.devices.nblock.contract;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.DeviceResult;

public interface NBFunctionContract {

    interface NBFunctionView {
        void showError(String msg);

        void showEmpty();

    }

    interface NBFunctionDataSource {
        void loadFunctions(DeviceResult deviceResult, ResultCallback callback);

    }

    interface FunctionSelectListener {

        void onDeviceSelected(DeviceResult deviceResult);

    }

    interface Model {
        void openDoorByPassword(DeviceResult deviceResult, ResultCallback callback);
    }

    interface Presenter {
        void resetDevice(DeviceResult deviceResult);
    }

    interface View {
        void onResetSuccess();

        void onResetFailure(String msg);
    }

    interface FunctionView {
        void onOpenSuccess();

        void onOpenFailed(String msg);

        void onRefresh();
    }
}
