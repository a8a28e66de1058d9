package app.effect;

/**
 * Interface mô tả UI screen hosting - quản lý chuyển đổi màn hình
 */
public interface ScreenHost {
    
    /**
     * Đặt màn hình game hiện tại
     * @param screen Màn hình cần hiển thị
     */
    void setScreen(GameState2 screen);
    
    /**
     * Khởi tạo host
     */
    void start();
    
    /**
     * Dừng host
     */
    void stop();
    
    /**
     * Giải phóng tài nguyên host
     */
    void dispose();
}
