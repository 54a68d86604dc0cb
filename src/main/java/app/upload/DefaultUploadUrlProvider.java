/*
 * Uses the base provider unchanged: the plain "/file/upload" URL with chunking off.
 */
package app.upload;

public final class DefaultUploadUrlProvider extends BaseUploadUrlProvider
{
}
