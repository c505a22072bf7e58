/*
 * Wraps a detail object holding a dt String and an int status. The class extends nothing, so
 * unlike the BaseResult beans it has no inherited fields, and parsing dt is left to the caller.
 */
package com.fz.code.repo.bean.mao;

public class ServerTimeResult {

    private ServerTimeDetail detail;

    public void setDetail(ServerTimeDetail detail) {
        this.detail = detail;
    }

    public ServerTimeDetail getDetail() {
        return detail;
    }

    public static class ServerTimeDetail {
        private String dt;
        private int status;

        public void setDt(String dt) {
            this.dt = dt;
        }

        public String getDt() {
            return dt;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }
}
