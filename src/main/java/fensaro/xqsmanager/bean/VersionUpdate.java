package fensaro.xqsmanager.bean;

/**
 * Version check reply: {message:{type,content}, versionUpdate, url}. Type "success" means the
 * check worked; versionUpdate true means url holds a newer APK.
 */
public class VersionUpdate {
    private Message message;
    private boolean versionUpdate;
    private String url;

    /**
     * Never null: a reply without message reads as an empty one (type null, not "success").
     */
    public Message getMessage() {
        if (message == null) {
            message = new Message();
        }
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public boolean isVersionUpdate() {
        return versionUpdate;
    }

    public void setVersionUpdate(boolean versionUpdate) {
        this.versionUpdate = versionUpdate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public static class Message {
        private String type;
        private String content;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
