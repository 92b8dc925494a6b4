/*
 * Holds a result with a boolean flag, a message and two lists of type-and-percent pairs. The two
 * pair classes have the same fields and methods but are separate types, so one list cannot hold
 * the other's items. Getters return fields as stored, leaving unset lists null.
 */
package fensaro.xqsmanager.bean;

import java.io.Serializable;
import java.util.List;

public class Getticketchannel  implements Serializable{
	private TicketchannelResult GetticketchannelResult;

	public TicketchannelResult getGetticketchannelResult() {
		return GetticketchannelResult;
	}

	public void setGetticketchannelResult(TicketchannelResult getticketchannelResult) {
		GetticketchannelResult = getticketchannelResult;
	}

	@Override
	public String toString() {
		return "Getticketchannel [GetticketchannelResult=" + GetticketchannelResult + "]";
	}
	public class TicketchannelResult implements Serializable{
		
		private boolean Response;
		private String ResponseMsg;
		/**
		 * The fields Channel and Source share their names with the nested types; Java tells them
		 * apart by context, so List<Channel> still names the type while the bare word in the
		 * getter bodies names the field.
		 */
		private List<Channel> Channel;
		private List<Source> Source;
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
		public List<Channel> getChannel() {
			return Channel;
		}
		public void setChannel(List<Channel> channel) {
			Channel = channel;
		}
		public List<Source> getSource() {
			return Source;
		}
		public void setSource(List<Source> source) {
			Source = source;
		}
		@Override
		public String toString() {
			return "TicketchannelResult [Response=" + Response + ", ResponseMsg=" + ResponseMsg + ", Channel="
					+ Channel + ", Source=" + Source + "]";
		}
		public class Source implements Serializable{
			private String type;
			/**
			 * The percentage is stored as a string, so any arithmetic on it needs a parse that can
			 * fail on blank or non-numeric text; Channel keeps its percent the same way.
			 */
			private String percent;
			public String getType() {
				return type;
			}
			public void setType(String type) {
				this.type = type;
			}
			public String getPercent() {
				return percent;
			}
			public void setPercent(String percent) {
				this.percent = percent;
			}
			@Override
			public String toString() {
				return "Source [type=" + type + ", percent=" + percent + "]";
			}
		}
		public class Channel implements Serializable{
			private String type;
			private String percent;
			public String getType() {
				return type;
			}
			public void setType(String type) {
				this.type = type;
			}
			public String getPercent() {
				return percent;
			}
			public void setPercent(String percent) {
				this.percent = percent;
			}
			@Override
			public String toString() {
				return "Channel [type=" + type + ", percent=" + percent + "]";
			}
		}
	}
}
