/*
 * Wraps a single channel-detail result that pairs a success flag and message with a list of
 * CarChannel entries; the outer class only holds and prints that result.
 */
package fensaro.xqsmanager.bean;

import java.io.Serializable;
import java.util.List;

public class GetCarChannel implements Serializable {
    private GetCarChannelForDetail GetCarChannelForDetailsResult;

    public GetCarChannelForDetail getGetCarChannelForDetailsResult() {
        return GetCarChannelForDetailsResult;
    }

    public void setGetCarChannelForDetailsResult(
            GetCarChannelForDetail getCarChannelForDetailsResult) {
        GetCarChannelForDetailsResult = getCarChannelForDetailsResult;
    }

    @Override
    public String toString() {
        return "GetCarChannel [GetCarChannelForDetailsResult="
                + GetCarChannelForDetailsResult + "]";
    }

    /**
     * Non-static inner class: each instance keeps a hidden reference to a GetCarChannel, so
     * outside code must create it as outer.new GetCarChannelForDetail(), and serializing it also
     * writes the enclosing object.
     */
    public class GetCarChannelForDetail implements Serializable {
        private boolean Response;
        private String ResponseMsg;
        /**
         * The field shares its name with its element type; Java resolves the name by context, so
         * List<CarChannel> still means the type.
         */
        private List<CarChannel> CarChannel;

        public boolean isResponse() {
            return Response;
        }

        public void setResponse(boolean response) {
            Response = response;
        }

        public String getResponseMsg() {
            return ResponseMsg;
        }

        public void setResponseMsg(String responseMsg) {
            ResponseMsg = responseMsg;
        }

        public List<CarChannel> getCarChannel() {
            return CarChannel;
        }

        public void setCarChannel(List<CarChannel> carChannel) {
            CarChannel = carChannel;
        }

        @Override
        public String toString() {
            return "GetCarChannelForDetail [Response=" + Response
                    + ", ResponseMsg=" + ResponseMsg + ", CarChannel="
                    + CarChannel + "]";
        }

    }

}
