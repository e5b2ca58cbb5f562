/*
 * Shows a menu's items as a list backed by a MenuAdapter and routes item clicks back to the
 * MenuBuilder. Opening a submenu builds a dialog whose list is driven by a second, nested
 * presenter. A MenuDialogHelper is that presenter's callback and the dialog's click, key and
 * dismiss listener, while this presenter's own callback hears about opened submenus and closed
 * menus. initForMenu must run before any click, since onItemClick uses menuBuilder.
 */
package app.menu;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.appcompat.view.menu.ExpandedMenuView;
import dialog.DialogBuilder;
import dialog.DialogParams;

public final class ListMenuPresenter implements MenuPresenter, AdapterView.OnItemClickListener {
    public Context context;
    public LayoutInflater inflater;
    public MenuPresenterCallback callback;
    public MenuAdapter adapter;
    public ListMenuPresenter(ContextWrapper contextWrapper) {

        this.context = contextWrapper;
        this.inflater = LayoutInflater.from(contextWrapper);
    }
    public ExpandedMenuView menuView;
    public MenuBuilder menuBuilder;

    @Override
    public final void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        MenuPresenterCallback cb = this.callback;
        if (cb != null) {
            cb.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public final void setCallback(MenuPresenterCallback cb) {
        throw null;
    }

    @Override
    public final void updateItems() {
        MenuAdapter menuAdapter = this.adapter;
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean showSubMenu(SubMenuBuilder subMenu) {
        if (!subMenu.hasVisibleItems()) {
            return false;
        }
        MenuDialogHelper helper = new MenuDialogHelper();
        helper.menu = subMenu;
        DialogBuilder dialogBuilder = new DialogBuilder(subMenu.context);
        // The nested presenter takes the builder's context rather than the submenu's, and it
        // reports to the helper instead of to this presenter's callback.
        helper.presenter = new ListMenuPresenter(((DialogParams) dialogBuilder.params).context);
        helper.presenter.callback = helper;
        subMenu.addMenuPresenter(helper.presenter, subMenu.context);
        ListMenuPresenter listMenuPresenter = helper.presenter;
        // The adapter is created once per presenter and then handed to the dialog params, so the
        // dialog's list and updateItems share that one adapter.
        if (listMenuPresenter.adapter == null) {
            listMenuPresenter.adapter = new MenuAdapter(listMenuPresenter);
        }
        DialogParams params = (DialogParams) dialogBuilder.params;
        params.adapter = listMenuPresenter.adapter;
        params.onClickListener = helper;
        View view = subMenu.headerView;
        // A custom header view takes priority; the header icon and title are used only when no
        // header view is set.
        if (view != null) {
            params.customTitleView = view;
        } else {
            params.icon = subMenu.headerIcon;
            params.title = subMenu.headerTitle;
        }
        params.onKeyListener = helper;
        helper.dialog = dialogBuilder.create();
        helper.dialog.setOnDismissListener(helper);
        WindowManager.LayoutParams lp = helper.dialog.getWindow().getAttributes();
        lp.type = 1003;
        lp.flags |= 131072;
        helper.dialog.show();
        // The callback hears about the submenu only after the dialog is showing, and returning
        // true tells the caller the submenu was handled.
        MenuPresenterCallback cb = this.callback;
        if (cb != null) {
            cb.onOpenSubMenu(subMenu);
        }
        return true;
    }

    @Override
    public final boolean onItemSelected(MenuItemImpl menuItem) {
        return false;
    }

    @Override
    public final boolean isOverflowMenu() {
        return false;
    }

    @Override
    public final void initForMenu(Context context, MenuBuilder menuBuilder) {
        // The context is replaced only when one was already set, and the inflater only when it is
        // missing; since the constructor sets both, the inflater built there is kept.
        if (this.context != null) {
            this.context = context;
            if (this.inflater == null) {
                this.inflater = LayoutInflater.from(context);
            }
        }
        this.menuBuilder = menuBuilder;
        MenuAdapter menuAdapter = this.adapter;
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean collapseItemActionView(MenuItemImpl menuItem) {
        return false;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The item at the clicked position is performed with this presenter as the source; both
        // adapter and menuBuilder must be non-null at this point.
        MenuItemImpl item = adapter.getItem(position);
        this.menuBuilder.performItemAction(item, this, 0);
    }
}
