/*
 * Emits a scrollable column layout node whose children come from the wrapped ContentBlock. The
 * modifier is padded, filled to full width and made scrollable with the held scroll state. The
 * node's measure policy, locals, key hash and modifier are set before the content runs inside the
 * column scope. endGroup(true) then closes the node that beginNode opened.
 */
package unnamed;

import kotlin.Unit;

public final class SectionContent implements BiCallback {
    public final UiModifier modifier;
    public final ScrollStateHolder scrollState;
    public final ContentBlock content;

    public SectionContent(UiModifier modifier, ScrollStateHolder scrollState, ContentBlock content) {
        this.modifier = modifier;
        this.scrollState = scrollState;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposeSession session = (ComposeSession) obj;
        int flags = ((Number) obj2).intValue();
        // The skip path is taken only when shouldRender returns false. For example, flags 2 give 2
        // & 3 = 2, so the second argument is false.
        if (!session.shouldRender(flags & 1, (flags & 3) != 2)) {
            session.skipRendering();
            return Unit.INSTANCE;
        }
        UiModifier scrolled = ContextOps.scrollable(LayoutModifiers.fillWidth(PaddingModifiers.padding(this.modifier, 0.0f, 8.0f, 1)), this.scrollState, true);
        MeasurePolicyImpl measurePolicy = ColumnPolicies.measurePolicy(ChangeSink.TOP_ARRANGEMENT, session, 0);
        int keyHash = ContextOps.currentKeyHash(session);
        LocalMap locals = session.currentLocals();
        UiModifier materialized = ModifierMaterializer.materialize(session, scrolled);
        NodeFactory.COMPANION.getClass();
        session.beginNode();
        // A node is created while the session is inserting and reused otherwise; in both cases the
        // setters below then update it.
        if (session.inserting) {
            session.createNode();
        } else {
            session.reuseNode();
        }
        ComposeHelpers.set(CoroutineKeys.SET_MEASURE_POLICY, session, measurePolicy);
        ComposeHelpers.set(CoroutineKeys.SET_LOCALS, session, locals);
        NodeUpdater setKeyHash = CoroutineKeys.SET_KEY_HASH;
        // The key hash is written only when inserting or when it differs from the remembered
        // value.
        if (session.inserting || !CommonUtils.areEqual(session.nextRemembered(), Integer.valueOf(keyHash))) {
            NodeKeys.applyKeyHash(keyHash, session, keyHash, setKeyHash);
        }
        ComposeHelpers.set(CoroutineKeys.SET_MODIFIER, session, materialized);
        // The children run in the column scope with the fixed flags value 6.
        this.content.invoke(ColumnScopes.INSTANCE, session, 6);
        session.endGroup(true);
        return Unit.INSTANCE;
    }

    /** Runs this content again with the given changed flags. */
    public final void content(int changed, UiComposer composer) {
        invoke(composer, Integer.valueOf(changed));
    }
}
