/*
 * Declares a handle with two operations: hiding a view and destroying it.
 */
package app.ad.banner;

public interface AdViewHandle
{
    void hide();

    void destroy();
}
