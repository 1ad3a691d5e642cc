/*
 * Model holding a title that is empty by default. toString renders it as ModelHome{title='...'}.
 */
package com.example.pc.blur_camera.model;

public final class CategoryItem
{
    public String title;

    public CategoryItem()
    {
        title = "";
    }

    @Override
    public final String toString()
    {
        return (new StringBuilder("ModelHome{title='")).append(title).append('\'').append('}').toString();
    }
}
